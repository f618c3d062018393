/*
 * Keeps one shared FqName for kotlin.internal.PlatformDependent, built at class load and returned
 * by its getter.
 */
package app.resolve;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public abstract class PlatformDependentClassIds {
    private static final FqName PLATFORM_DEPENDENT = new FqName("kotlin.internal.PlatformDependent");

    public static final FqName getPlatformDependent() {
        return PLATFORM_DEPENDENT;
    }
}
