package app.descriptors2;

/**
 * Modality a callable is rendered with, as CallableDescriptor's flag checks ask of it.
 */
public interface Modality {
    boolean isExpectOrActual();

    boolean isSuspendOrInline();
}
