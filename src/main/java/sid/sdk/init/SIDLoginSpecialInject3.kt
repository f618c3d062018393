/*
 * Resolves a GeneralRamStorage for SID.Login from the SDK DI container, adding a newly created
 * instance to the container. The lookup runs against the container's registry first. If anything
 * in that attempt throws, the same lookup is repeated once against the registry returned by
 * RegistryFactory.create, and a failure there reaches the caller.
 */
package sid.sdk.init

import org.koin.generated.DefaultKy.ClassKeys
import org.koin.generated.DefaultKy.RegistryFactory
import org.koin.generated.DefaultKy.InstanceRegistry
import org.koin.generated.DefaultKy.DiLogger2

import org.koin.generated.DefaultKy.DependencyNotFoundException
import org.koin.generated.DefaultKy.GeneralRamStorage
import org.koin.generated.DefaultKy.DiContainerProvider

/**
 * Получение [GeneralRamStorage] из DI-контейнера для SID.Login
 */
internal object SIDLoginSpecialInject3 : () -> GeneralRamStorage {
     override fun invoke(): GeneralRamStorage {
       val ky = DiContainerProvider.getContainer()
       DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + GeneralRamStorage::class)
       // runCatching also captures a throw from the factory call, so a failed creation falls back
       // just like a missing factory or a failed cast.
       val result = runCatching {
           val container = ky.registry
           // An instance already in instances is used as is; a factory result is added so later
           // calls find it instead of creating another.
           val instance = container.instances.firstOrNull { it is GeneralRamStorage }
               ?: (container.factories[GeneralRamStorage::class]?.invoke()
                   ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(GeneralRamStorage::class.simpleName)))
                   .also { container.instances.add(it) }
           instance as? GeneralRamStorage
               ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(GeneralRamStorage::class.simpleName))
       }
       if (result.exceptionOrNull() != null) {
           // при ошибке зависимость ищется в новом контейнере
           val container = RegistryFactory.create(ky, ky)
           val instance = container.instances.firstOrNull { it is GeneralRamStorage }
               ?: (container.factories[GeneralRamStorage::class]?.invoke()
                   ?: throw DependencyNotFoundException(ClassKeys.describeClass(GeneralRamStorage::class.java)))
                   .also { container.instances.add(it) }
           return instance as? GeneralRamStorage
               ?: throw DependencyNotFoundException(ClassKeys.describeClass(GeneralRamStorage::class.java))
       }
       // Reached only after the first attempt succeeded, so getOrThrow returns the value here.
       return result.getOrThrow()
     }
 }
