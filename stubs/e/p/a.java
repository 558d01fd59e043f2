/* Stand-in for the library hook that the app calls as its base context is attached; nothing
 * here needs its work, so it does nothing. */
package e.p;

public class a {
    public static void k(android.content.Context context) {
    }
}
