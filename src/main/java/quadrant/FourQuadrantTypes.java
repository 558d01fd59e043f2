/*
 * Two parallel arrays map between a quadrant's list view id and its name by shared index, searched
 * linearly in both directions.
 */
package quadrant;

import com.zenvedor.flicker.mobile.R;

/**
 * The four quadrants: each is known by the id of the list that shows it, and by the name sent to
 * Dart as "type".
 */
public class FourQuadrantTypes {
    /**
     * Index i here must match index i in names; reordering one array without the other swaps
     * quadrants.
     */
    public static final int[] types = {
            R.id.firstQuadrantList, R.id.secondQuadrantList, R.id.thirdQuadrantList, R.id.fourthQuadrantList
    };
    public static final String[] names = {"first", "second", "third", "fourth"};

    /**
     * Returns null for an id that is none of the four lists; for example R.id.thirdQuadrantList
     * gives "third".
     */
    public static String typeName(int id) {
        for (int i = 0; i < types.length; i++) {
            if (types[i] == id) {
                return names[i];
            }
        }
        return null;
    }

    /** The list id of a quadrant name, or 0 for a name that is none of the four. */
    public static int getTypeId(String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return types[i];
            }
        }
        return 0;
    }
}
