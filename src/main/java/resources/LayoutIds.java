package resources;

/**
 * Holds one layout resource id, assigned once in the static initializer.
 */
public abstract class LayoutIds {
    public static final int resourceId;

    static {
        resourceId = 2130969006;
    }
}
