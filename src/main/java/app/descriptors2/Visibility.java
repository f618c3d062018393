package app.descriptors2;

/**
 * Visibility a callable is rendered with.
 */
public interface Visibility {
}
