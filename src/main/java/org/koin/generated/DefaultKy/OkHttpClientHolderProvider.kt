/*
 * Wraps a ClientProvider in an OkHttpClientHolder. It looks the provider up first in the
 * container's registry and then in one built by RegistryFactory. Each lookup returns a stored
 * ClientProvider, or it creates one from the registered factory and adds it to the instances. If
 * both lookups fail, DependencyNotFoundException is thrown.
 */
package org.koin.generated.DefaultKy

class OkHttpClientHolderProvider(
    private val container: DependencyResolver17
) : () -> OkHttpClientHolder {
    override fun invoke(): OkHttpClientHolder {
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${ClientProvider::class}")
        // Если текущий реестр не выдал зависимость, пробуем новый
        val client = runCatching { 
            // An exception such as a missing factory, or a created object that is not a
            // ClientProvider, gives null here, so the new registry is tried.
            container.registry.findClientProvider() 
        }.getOrNull() ?: RegistryFactory.create(container, container).findClientProvider() ?: throw DependencyNotFoundException(ClassKeys.describeClass(ClientProvider::class.java))
        return OkHttpClientHolder(client)
    }
    
    private fun InstanceRegistry.findClientProvider(): ClientProvider? {
        val instanceList = this.instances
        val instance = instanceList.firstOrNull { it is ClientProvider }
            ?: run {
                val factory = factories[ClientProvider::class] as? () -> Any?
                val created = factory?.invoke() ?: throw DependencyNotFoundException(ClassKeys.describeClass(ClientProvider::class.java))
                instanceList.add(created)
                created
            }
        return instance as? ClientProvider
    }
}
