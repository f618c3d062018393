package org.koin.generated.DefaultKy

/**
 * The registry a resolver retries in when the container's own lookup failed ("реестр, созданный от
 * самого контейнера"): the registry of [parent], which the callers pass as the container itself.
 */
object RegistryFactory {
    @JvmStatic
    fun create(container: DependencyResolver17, parent: DependencyResolver17): InstanceRegistry =
        DependencyResolver17.getRegistry(parent)
}
