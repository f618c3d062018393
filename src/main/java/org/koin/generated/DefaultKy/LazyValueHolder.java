package org.koin.generated.DefaultKy;

public abstract class LazyValueHolder {
    public static boolean initialized;

    /**
     * Synchronized lazy value, so concurrent first access runs the initializer once.
     */
    public static final pm.i_2 lazyValue = pm.j_2.b(pm.m_2.SYNCHRONIZED, SessionInitializer.INSTANCE);
}
