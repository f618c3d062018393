/*
 * Wraps a function that creates a ModuleBuilder as a Lazy, building it on first read without any
 * locking and reporting whether that has happened.
 */
package app.di.modules

class Module(
    moduleInitializer: () -> ModuleBuilder,
) : Lazy<ModuleBuilder> {

    private val delegate: Lazy<ModuleBuilder> =
        lazy(LazyThreadSafetyMode.NONE, moduleInitializer)
    override val value: ModuleBuilder
        get() = delegate.value

    override fun isInitialized(): Boolean {
        return delegate.isInitialized()
    }
}
