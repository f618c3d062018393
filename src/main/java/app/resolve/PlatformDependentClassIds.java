package app.resolve;

import names.QualifiedName;

public abstract class PlatformDependentClassIds {
    /**
     * The qualified text must match exactly, and the same instance is returned on every call.
     */
    private static final QualifiedName PLATFORM_DEPENDENT = new QualifiedName("kotlin.internal.PlatformDependent");

    public static final QualifiedName getPlatformDependent() {
        return PLATFORM_DEPENDENT;
    }
}
