package org.koin.generated.DefaultKy

/**
 * Достаёт [GeneralRamStorage] из DI-контейнера.
 *
 * Ищет готовый экземпляр в реестре, иначе создаёт его фабрикой и добавляет
 * в реестр. Если поиск падает — повторяет его в реестре из [RegistryFactory.create].
 */
internal object DependencyResolveLambda : () -> GeneralRamStorage {
	override fun invoke(): GeneralRamStorage {
		val container = DiContainerProvider.getContainer()
		DiLogger2.log(
			"DI CONTAINER",
			"Запрошена зависимость с добавлением в контейнер - " + GeneralRamStorage::class)
		
		// If lookup in the container's own registry throws anything, the same lookup is repeated
		// on a registry built by RegistryFactory.create.
		return runCatching {
			findGeneral(DependencyResolver17.getRegistry(container)) {
				InstanceRegistry.notFoundMessage(GeneralRamStorage::class.qualifiedName)
			}
		}.getOrElse {
			findGeneral(RegistryFactory.create(container, container)) {
				ClassKeys.describeClass(GeneralRamStorage::class.java)
			}
		}
	}
	
	private fun findGeneral(
		registry: InstanceRegistry,
		missingMessage: () -> String,
	): GeneralRamStorage {
		// An existing instance wins. Otherwise the factory result is added to the instances, so
		// the next call finds it.
		val existing = InstanceRegistry.getInstances(registry).firstOrNull { it is GeneralRamStorage }
			?: (InstanceRegistry.getFactories(registry)[GeneralRamStorage::class]?.invoke()
				?: throw DependencyNotFoundException(missingMessage()))
				.also { InstanceRegistry.getInstances(registry).add(it) }
		// Throws if the factory returns an object that is not a GeneralRamStorage. That object has
		// already been added to the instances by this point.
		return existing as? GeneralRamStorage
			?: throw DependencyNotFoundException(missingMessage())
	}
}
