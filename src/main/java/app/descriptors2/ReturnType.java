package app.descriptors2;

/**
 * Return type a callable is rendered with.
 */
public interface ReturnType {
}
