package edna.chatcenter.core.serviceLocator.core

/** Starts the locator with the SDK's modules. */
fun startEdnaLocator(modules: LocatorContext.() -> Unit) = modules.invoke(LocatorContext)

/** A service declared from an instance at hand (built on first use, then kept). */
inline fun <reified T : Any> toService(noinline factory: () -> T): Declaration<T> = Declaration(T::class, true, factory)

/** The registered [T], looked up when first read; fails when none is registered. */
inline fun <reified T : Any> inject(): Lazy<T> = lazy { ServiceLocator.resolveInstance(T::class).instance as T }

/** The registered [T] when there is one, looked up when first read. */
inline fun <reified T : Any> injectNullable(): Lazy<T?> = lazy { ServiceLocator.resolveInstanceOrNull(T::class)?.instance as? T }
