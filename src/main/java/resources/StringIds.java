/*
 * Holds one id, resourceId. It is assigned in a static block, so it is read at run time rather
 * than inlined.
 */
package resources;

public abstract class StringIds {
    public static final int resourceId;

    static {
        resourceId = 2132018792;
    }
}
