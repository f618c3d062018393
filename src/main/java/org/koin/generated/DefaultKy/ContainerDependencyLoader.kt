package org.koin.generated.DefaultKy

/**
 * Запрашивает зависимости из контейнера; если поиск не удался, повторяет его в новом реестре.
 */
public class ContainerDependencyLoader(
    public val container: DiContainer,
) : () -> AuthDependencies2 {
    /**
     * Each dependency is looked up first in the container's registry and, if anything there
     * throws, in a fresh registry built by RegistryFactory.
     */
    public override operator fun invoke(): AuthDependencies2 {
        var _dependencies0: InfoCardLongSubmitter
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${InfoCardLongSubmitter::class}")
        try  {
          val registry = DiContainer.getRegistry(container)
          // A registered instance wins; otherwise the factory result is added to the registry so
          // later lookups reuse it.
          _dependencies0 = (registry.registry().firstOrNull {
              _dep ->
            _dep is InfoCardLongSubmitter
              } ?: (registry.factories().get(InfoCardLongSubmitter::class)?.invoke() ?: throw
              DependencyNotFoundException(Registry.notFoundMessage(InfoCardLongSubmitter::class.y())))
              .also { registry.registry().add(it) }) as? InfoCardLongSubmitter ?: throw
              DependencyNotFoundException(Registry.notFoundMessage(InfoCardLongSubmitter::class.y()))
        } catch (e: Throwable) {
          val registry = RegistryFactory.create(container, container)
          _dependencies0 = (registry.registry().firstOrNull {
              _dep ->
            _dep is InfoCardLongSubmitter
              } ?: (registry.factories().get(InfoCardLongSubmitter::class)?.invoke() ?: throw
              DependencyNotFoundException(DependencyErrors.notFoundMessage(InfoCardLongSubmitter::class.java)))
              .also { registry.registry().add(it) }) as? InfoCardLongSubmitter ?: throw
              DependencyNotFoundException(DependencyErrors.notFoundMessage(InfoCardLongSubmitter::class.java))
        }
        // Same lookup as above; if the second registry also fails, the exception propagates and no
        // AuthDependencies2 is built.
        var _dependencies1: UiStorage
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${UiStorage::class}")
        try  {
          val registry = DiContainer.getRegistry(container)
          _dependencies1 = (registry.registry().firstOrNull {
              _dep ->
            _dep is UiStorage
              } ?: (registry.factories().get(UiStorage::class)?.invoke() ?: throw
              DependencyNotFoundException(Registry.notFoundMessage(UiStorage::class.y())))
              .also { registry.registry().add(it) }) as? UiStorage ?: throw
              DependencyNotFoundException(Registry.notFoundMessage(UiStorage::class.y()))
        } catch (e: Throwable) {
          val registry = RegistryFactory.create(container, container)
          _dependencies1 = (registry.registry().firstOrNull {
              _dep ->
            _dep is UiStorage
              } ?: (registry.factories().get(UiStorage::class)?.invoke() ?: throw
              DependencyNotFoundException(DependencyErrors.notFoundMessage(UiStorage::class.java)))
              .also { registry.registry().add(it) }) as? UiStorage ?: throw
              DependencyNotFoundException(DependencyErrors.notFoundMessage(UiStorage::class.java))
        }
        return AuthDependencies2(
                _dependencies0,
                _dependencies1)
      }
  }
