/*
 * Holds a static boolean that starts false and a synchronized lazy value that
 * SessionInitializer.INSTANCE produces on first access.
 */
package org.koin.generated.DefaultKy;

public abstract class LazyValueHolder {
    public static boolean initialized;

    public static final kotlin.Lazy lazyValue = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, SessionInitializer.INSTANCE);
}
