/*
 * Builds a NetworkClient by resolving a GeneralRamStorage and then a CoroutineScopes from the
 * given container. Each lookup first tries container.registry, and if that throws anything,
 * retries against a registry made by RegistryFactory.create. locateInRegistry returns the first
 * registered instance of the class, or runs that class's factory once and registers the result so
 * later lookups reuse it.
 */
package org.koin.generated.DefaultKy

import kotlin.reflect.KClass
import kotlin.reflect.safeCast

/**
 * Action, который умеет сам из переданного контейнера
 * вытаскивать NetworkClient со всеми зависимостями.
 */
class ResolveInstanceAction(
    private val container: DependencyResolver17
) : () -> NetworkClient {

    override fun invoke(): NetworkClient {
        DiLogger2.log(
            tag = "DI CONTAINER",
            message = "Запрошена зависимость с добавлением в контейнер - ${GeneralRamStorage::class}"
        )
        // 1. Пробуем уже зарегистрированные инстансы в контейнере
        val storage: GeneralRamStorage = try {
            locateInRegistry(
                registry = container.registry,
                clazz = GeneralRamStorage::class,
                missingMessage = {
                    InstanceRegistry.notFoundMessage(GeneralRamStorage::class.qualifiedName)
                }
            )
        } catch (exception: Throwable) {
            // Any Throwable from the first lookup, including DependencyNotFoundException, triggers
            // this retry; if the retry also fails, its exception propagates out of invoke and no
            // NetworkClient is built.
            locateInRegistry(
                registry = RegistryFactory.create(container, container),
                clazz = GeneralRamStorage::class,
                missingMessage = { ClassKeys.describeClass(GeneralRamStorage::class.java) }
            )
        }

        DiLogger2.log(
            tag = "DI CONTAINER",
            message = "Запрошена зависимость с добавлением в контейнер - ${CoroutineScopes::class}"
        )
        // 2. Тот же паттерн для корутин-скоупов
        val scopes: CoroutineScopes = try {
            // Same two-step lookup for CoroutineScopes; storage is already fully resolved before
            // this runs.
            locateInRegistry(
                registry = container.registry,
                clazz = CoroutineScopes::class,
                missingMessage = {
                    InstanceRegistry.notFoundMessage(CoroutineScopes::class.qualifiedName)
                }
            )
        } catch (exception: Throwable) {
            locateInRegistry(
                registry = RegistryFactory.create(container, container),
                clazz = CoroutineScopes::class,
                missingMessage = { ClassKeys.describeClass(CoroutineScopes::class.java) }
            )
        }

        // 3. Собираем NetworkClient уже из разрешённых зависимостей
        return NetworkClient(
            storage = storage,
            scopes = scopes
        )
    }

    private fun <T : Any> locateInRegistry(
        registry: InstanceRegistry,
        clazz: KClass<T>,
        missingMessage: () -> String
    ): T {
        // Matches by isInstance, so an instance of a subclass registered earlier also satisfies
        // the request, and the first such entry wins.
        val instanceMatch = registry.instances
            .firstOrNull { instance -> clazz.isInstance(instance) }

        // Если уже есть готовый инстанс – возвращаем его,
        // иначе используем фабрику и сразу же регистрируем результат,
        // чтобы последующие запросы не вызывали фабрику повторно
        val resolved = instanceMatch
            ?: (registry.factories[clazz] as (() -> Any?)?)?.invoke()?.also { created ->
                registry.instances.add(created)
            }

        // safeCast turns a wrong-typed factory result into null, and any null (no instance, no
        // factory, or a factory that returned null) ends in DependencyNotFoundException with the
        // lazily built message.
        return resolved
            ?.let(clazz::safeCast)
            ?: throw DependencyNotFoundException(
                message = missingMessage()
            )
    }
}
