/* Stand-in for a plugin that the app registers through the shim's Registrar; nothing
 * here needs its work, so it does nothing. */
package l.a.a;

public class a {
    public static void a(io.flutter.plugin.common.PluginRegistry.Registrar registrar) {
    }
}
