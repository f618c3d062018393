package edna.chatcenter.core.serviceLocator.core

/**
 * Entry point to the chat SDK's locator.
 */
object LocatorContext {

    val locator: ServiceLocator
        get() = ServiceLocator

    fun modules(vararg modules: LocatorModule) = ServiceLocator.addModules(*modules)
}
