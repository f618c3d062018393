package image.cache;

/**
 * Describes a held value by its class, contents, size and recycle hook.
 */
public interface Resource {
    Class getResourceClass();

    Object get();

    int getSize();

    void recycle();
}
