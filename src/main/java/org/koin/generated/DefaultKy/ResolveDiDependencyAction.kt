package org.koin.generated.DefaultKy

class ResolveDiDependencyAction(
    private val diContainer: DependencyResolver17
) : () -> MobileAuthorizeClient {

    override fun invoke(): MobileAuthorizeClient {
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${AppTokenMapper::class}")

        // If resolving from the registry throws anything, a fresh registry is created and the
        // lookup is tried again there; a second failure propagates.
        val AppTokenMapper: AppTokenMapper = try {
            diContainer.registry.getOrCreate(AppTokenMapper::class)
        } catch (e: Throwable) {
            val diCreate = RegistryFactory.create(diContainer, diContainer)
            diCreate.getOrCreate(AppTokenMapper::class)
        }

        return MobileAuthorizeClient(AppTokenMapper)
    }
}
