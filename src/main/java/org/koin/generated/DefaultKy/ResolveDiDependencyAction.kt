/*
 * Builds a MobileAuthorizeClient around an OkConnectorHolder taken from the container's registry,
 * logging the request first.
 */
package org.koin.generated.DefaultKy

class ResolveDiDependencyAction(
    private val diContainer: DependencyResolver17
) : () -> MobileAuthorizeClient {

    override fun invoke(): MobileAuthorizeClient {
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${OkConnectorHolder::class}")

        val commonConnector: OkConnectorHolder = try {
            diContainer.registry.getOrCreate(OkConnectorHolder::class)
        } catch (e: Throwable) {
            // If the registry lookup throws anything, a fresh registry built from the container
            // supplies the holder instead.
            val diCreate = RegistryFactory.create(diContainer, diContainer)
            diCreate.getOrCreate(OkConnectorHolder::class)
        }

        return MobileAuthorizeClient(commonConnector)
    }
}
