/*
 * Builds an AppTokenViewModel on each invoke by resolving its AppTokenValidityChecker from the
 * container's registry. The lookup first logs the request. It then reuses a registered instance of
 * that type, or else runs the factory keyed by the class and stores the result so later calls get
 * the same object. If anything in that path throws, including the not-found exception it raises
 * itself, the lookup runs once more against a registry made by RegistryFactory, and a second miss
 * reaches the caller.
 */
package org.koin.generated.DefaultKy

internal class AppTokenViewModelProvider(private val container: DependencyResolver17) : () -> AppTokenViewModel {
    override fun invoke(): AppTokenViewModel {
        val logContext = container
        val message = "Запрошена зависимость с добавлением в контейнер - " + AppTokenValidityChecker::class
        DiLogger2.log("DI CONTAINER", message, null, 12)
        // Matching is by type with firstOrNull, so when several stored instances fit, the one
        // added earliest wins.
        val checker: AppTokenValidityChecker = try {
            val currentRegistry = DependencyResolver17.getRegistry(logContext)
            val cachedInstance = currentRegistry.instances.firstOrNull { it is AppTokenValidityChecker }
            if (cachedInstance != null) {
                cachedInstance as AppTokenValidityChecker
            } else {
                val constructor = currentRegistry.factories[AppTokenValidityChecker::class] as (() -> Any?)?
                val newInstance = constructor?.let { it() }
                // A missing factory or a null result is not stored and ends in the not-found
                // exception, which the catch below turns into the retry.
                if (newInstance != null) currentRegistry.instances.add(newInstance)
                newInstance as? AppTokenValidityChecker
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AppTokenValidityChecker::class.simpleName))
            }
        } catch (e: Throwable) {
            // Lookup failed: retry against a freshly created registry
            val newRegistry = RegistryFactory.create(logContext, logContext)
            val desiredInstance = newRegistry.instances.firstOrNull { it is AppTokenValidityChecker }
            if (desiredInstance != null) {
                desiredInstance as AppTokenValidityChecker
            } else {
                val factory = newRegistry.factories[AppTokenValidityChecker::class] as (() -> Any?)?
                val createdInstance = factory?.let { it() }
                if (createdInstance != null) newRegistry.instances.add(createdInstance)
                createdInstance as? AppTokenValidityChecker
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(AppTokenValidityChecker::class.java))
            }
        }
        return AppTokenViewModel(checker)
    }
}
