/*
 * Builds a PartnerApiClient from three dependencies that it looks up in a DependencyResolver17
 * scope. The private helpers log each request and try the scope's registry. On any failure they
 * retry with a registry that RegistryFactory builds. A lookup returns an existing instance of the
 * class if there is one, and otherwise creates one from a registered factory and stores it.
 */
package org.koin.generated.DefaultKy

import kotlin.reflect.KClass
import kotlin.reflect.safeCast

class ResolveDependenciesAction(private val scope: DependencyResolver17) : () -> PartnerApiClient {
    override fun invoke(): PartnerApiClient {
        return PartnerApiClient(
            commonConnector = scope.get(OkConnectorHolder::class),
            generalRamStorage = scope.get(GeneralRamStorage::class),
            uiRamStorage = scope.get(UiRamStorage::class)
        )
    }

    // Looks the dependency up in the scope's own registry first and falls back to the fallback registry on failure.
    private fun <T : Any> DependencyResolver17.resolve(clazz: KClass<T>): T {
        DiLogger2.log(
            "DI CONTAINER",
            "Запрошена зависимость с добавлением в контейнер - $clazz"
        )
        // runCatching catches any throwable from the first registry, including the
        // DependencyNotFoundException built by its notFound lambda.
        return runCatching {
            registry.findOrCreate(clazz) {
                DependencyNotFoundException(InstanceRegistry.notFoundMessage(clazz.simpleName))
            }
        }.getOrElse {
            RegistryFactory.create(this, this).findOrCreate(clazz) {
                DependencyNotFoundException(ClassKeys.describeClass(clazz.java))
            }
        }
    }

    @Throws(DependencyNotFoundException::class)
    private fun <T : Any> InstanceRegistry.findOrCreate(klass: KClass<T>, notFound: () -> Throwable): T {
        // An existing instance takes priority over the factory. A newly created instance is added
        // to instances, so later lookups reuse it.
        val instance = instances.find { klass.isInstance(it) }
            ?: (factories[klass]?.invoke() ?: throw notFound()).also { instances.add(it) }
        // safeCast returns null when the stored instance is not of type T, and that case throws
        // notFound.
        return klass.safeCast(instance) ?: throw notFound()
    }
}
