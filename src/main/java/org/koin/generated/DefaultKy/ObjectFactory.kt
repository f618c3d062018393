package org.koin.generated.DefaultKy

/**
 * Each invoke builds a new DualStateHolder; nothing here caches or reuses one.
 */
internal object ObjectFactory : Function0<DualStateHolder> { override fun invoke(): DualStateHolder = DualStateHolder() }
