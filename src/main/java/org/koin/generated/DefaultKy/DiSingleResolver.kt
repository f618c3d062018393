/*
 * Creates an AuthRedirectValidator around one DiBindingOne taken from the container, using the
 * same instance-then-factory lookup with a fallback registry as DiBundleResolver.
 */
package org.koin.generated.DefaultKy

/** Получает DiBindingOne из контейнера и создаёт AuthRedirectValidator */
class DiSingleResolver(@JvmField val containerHolder: DependencyResolver17) : Function0<AuthRedirectValidator> {
    override fun invoke(): AuthRedirectValidator {
        val holder = containerHolder
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + DiBindingOne::class)
        // A miss or any throwable in the getRegistry path is swallowed by runCatching. Only a miss
        // in the registry from RegistryFactory.create propagates, as DependencyNotFoundException.
        val binding: DiBindingOne = kotlin.runCatching {
            val registryReference = DependencyResolver17.getRegistry(holder)
            val findByType = InstanceRegistry.getInstances(registryReference).firstOrNull { it is DiBindingOne }
                ?: InstanceRegistry.getFactories(registryReference)[DiBindingOne::class]?.invoke()
                    ?.also { InstanceRegistry.getInstances(registryReference).add(it) }
            (findByType as? DiBindingOne)
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(DiBindingOne::class.simpleName))
        }.getOrElse {
            val registryReference = RegistryFactory.create(holder, holder)
            val findByType: Any? = InstanceRegistry.getInstances(registryReference).firstOrNull { it is DiBindingOne }
                ?: InstanceRegistry.getFactories(registryReference)[DiBindingOne::class]?.invoke()
                    ?.also { InstanceRegistry.getInstances(registryReference).add(it) }
            (findByType as? DiBindingOne)
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(DiBindingOne::class.java))
        }
        // A new AuthRedirectValidator is built on every invoke, even when the DiBindingOne comes
        // from the instance list.
        return AuthRedirectValidator(binding)
    }
}
