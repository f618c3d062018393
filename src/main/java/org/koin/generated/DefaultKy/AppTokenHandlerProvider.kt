/*
 * Builds an AppTokenHandler by resolving four dependencies in a fixed order: ServiceTwo,
 * ServiceOne, RamStorage, then CoroutineScopes2. Each one is first looked up among the existing
 * instances of the registry returned by DependencyResolver17.getRegistry. If no instance is found,
 * the factory keyed by that class is called and its result is added to the instance list. If any
 * step throws, the same lookup is repeated against a registry from RegistryFactory.create. The
 * handler is constructed only after all four dependencies have resolved.
 */
package org.koin.generated.DefaultKy

/**
 * Implementing Function0 lets callers invoke the provider as provider(). The only state is the
 * resolver, so every call repeats all four lookups.
 */
class AppTokenHandlerProvider(val resolver: DependencyResolver17) : Function0<AppTokenHandler> {
    override operator fun invoke(): AppTokenHandler {
        // The log line is written before the lookup, so it appears even when the lookup later
        // fails or falls back.
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${ServiceTwo::class}");
        var serviceTwo: ServiceTwo?;
        try {
            var registryInstance = DependencyResolver17.getRegistry(resolver);
            // The `is` test also matches subclasses, and the first match in list order wins, so
            // the `as?` after it cannot yield null for a found element.
            serviceTwo = (InstanceRegistry.getInstances(registryInstance).firstOrNull{ it is ServiceTwo }) as? ServiceTwo;
            if(serviceTwo == null) {
              var factory = (InstanceRegistry.getFactories(registryInstance)).get(ServiceTwo::class) ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ServiceTwo::class.qualifiedName) );
              var instance = factory() ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ServiceTwo::class.qualifiedName) );
              InstanceRegistry.getInstances(registryInstance).add(instance);
              serviceTwo = instance as? ServiceTwo;
              if (serviceTwo == null) throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ServiceTwo::class.qualifiedName) );
            }
        } catch (error: Throwable) {
          // Any failure in the primary registry falls back to a registry created from the resolver
          val registry = RegistryFactory.create(resolver, resolver);
          // The catch takes any Throwable, including exceptions thrown by the factory itself.
          // Errors raised inside this fallback are not caught, so they end invoke and the
          // remaining dependencies are never resolved.
          serviceTwo = (InstanceRegistry.getInstances(registry).firstOrNull { it is ServiceTwo }) as? ServiceTwo;
          if(serviceTwo == null) {
            // These fallback messages use ClassKeys.describeClass on the Java class, while the
            // primary path uses notFoundMessage with the qualified name, so the exception text
            // shows which path failed.
            var factory = ((InstanceRegistry.getFactories(registry)).get(ServiceTwo::class)) ?: throw DependencyNotFoundException(ClassKeys.describeClass(ServiceTwo::class.java) );
            var instance = factory() ?: throw DependencyNotFoundException(ClassKeys.describeClass(ServiceTwo::class.java) );
            InstanceRegistry.getInstances(registry).add(instance);
                serviceTwo = instance as? ServiceTwo;
                if (serviceTwo == null) throw DependencyNotFoundException(ClassKeys.describeClass(ServiceTwo::class.java) );
            }
          }
          // ServiceOne is reached only after ServiceTwo has resolved through one of its two paths.
          DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${ServiceOne::class}");
        var serviceOne: ServiceOne?;
            try {
                var registryInstance = DependencyResolver17.getRegistry(resolver);
                serviceOne = (InstanceRegistry.getInstances(registryInstance).firstOrNull{ it is ServiceOne }) as? ServiceOne;
                if(serviceOne == null) {
                   var factory = (InstanceRegistry.getFactories(registryInstance)).get(ServiceOne::class) ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ServiceOne::class.qualifiedName) );
                   var instance = factory() ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ServiceOne::class.qualifiedName) );
                   InstanceRegistry.getInstances(registryInstance).add(instance);
                   serviceOne = instance as? ServiceOne;
                   if (serviceOne == null) throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ServiceOne::class.qualifiedName) );
            }
        } catch (error: Throwable) {
          val registry = RegistryFactory.create(resolver, resolver);
          serviceOne = (InstanceRegistry.getInstances(registry).firstOrNull{ it is ServiceOne }) as? ServiceOne
          if(serviceOne == null) {
            var factory = ((InstanceRegistry.getFactories(registry)).get(ServiceOne::class)) ?: throw DependencyNotFoundException(ClassKeys.describeClass(ServiceOne::class.java) );
            var instance = factory() ?: throw DependencyNotFoundException(ClassKeys.describeClass(ServiceOne::class.java) );
            InstanceRegistry.getInstances(registry).add(instance);
                serviceOne = instance as? ServiceOne;
                if (serviceOne == null) throw DependencyNotFoundException(ClassKeys.describeClass(ServiceOne::class.java) );
            }
          }
          // RamStorage follows the same lookup, factory, store and fallback sequence as the two
          // services above.
          DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${RamStorage::class}");
        var ramStorage: RamStorage?;
            try {
                var registryInstance = DependencyResolver17.getRegistry(resolver);
                ramStorage = (InstanceRegistry.getInstances(registryInstance).firstOrNull{ it is RamStorage }) as? RamStorage;
                if(ramStorage == null) {
                   var factory = (InstanceRegistry.getFactories(registryInstance)).get(RamStorage::class) ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(RamStorage::class.qualifiedName) );
                   var instance = factory() ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(RamStorage::class.qualifiedName) );
                   InstanceRegistry.getInstances(registryInstance).add(instance);
                   ramStorage = instance as? RamStorage;
                   if (ramStorage == null) throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(RamStorage::class.qualifiedName) );
            }
        } catch (error: Throwable) {
          val registry = RegistryFactory.create(resolver, resolver);
          ramStorage = (InstanceRegistry.getInstances(registry).firstOrNull{ it is RamStorage }) as? RamStorage
          if(ramStorage == null) {
            var factory = ((InstanceRegistry.getFactories(registry)).get(RamStorage::class)) ?: throw DependencyNotFoundException(ClassKeys.describeClass(RamStorage::class.java) );
            var instance = factory() ?: throw DependencyNotFoundException(ClassKeys.describeClass(RamStorage::class.java) );
            InstanceRegistry.getInstances(registry).add(instance);
                ramStorage = instance as? RamStorage;
                if (ramStorage == null) throw DependencyNotFoundException(ClassKeys.describeClass(RamStorage::class.java) );
            }
          }
          // CoroutineScopes2 is the last dependency, resolved only after the first three have
          // succeeded.
          DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${CoroutineScopes2::class}");
        var coroutineScopes: CoroutineScopes2?;
            try {
                var registryInstance = DependencyResolver17.getRegistry(resolver);
                coroutineScopes = (InstanceRegistry.getInstances(registryInstance).firstOrNull{ it is CoroutineScopes2 }) as? CoroutineScopes2;
                if(coroutineScopes == null) {
                   var factory = (InstanceRegistry.getFactories(registryInstance)).get(CoroutineScopes2::class) ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(CoroutineScopes2::class.qualifiedName) );
                   var instance = factory() ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(CoroutineScopes2::class.qualifiedName) );
                   InstanceRegistry.getInstances(registryInstance).add(instance);
                   coroutineScopes = instance as? CoroutineScopes2;
                   if (coroutineScopes == null) throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(CoroutineScopes2::class.qualifiedName) );
            }
        } catch (error: Throwable) {
          val registry = RegistryFactory.create(resolver, resolver);
          coroutineScopes = (InstanceRegistry.getInstances(registry).firstOrNull{ it is CoroutineScopes2 }) as? CoroutineScopes2
          if(coroutineScopes == null) {
            var factory = ((InstanceRegistry.getFactories(registry)).get(CoroutineScopes2::class)) ?: throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes2::class.java) );
            var instance = factory() ?: throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes2::class.java) );
            InstanceRegistry.getInstances(registry).add(instance);
                coroutineScopes = instance as? CoroutineScopes2;
                if (coroutineScopes == null) throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes2::class.java) );
            }
          }
          // Every variable is non-null here, because each branch either assigns a type-checked
          // value or throws. The argument order must match the AppTokenHandler constructor.
          return AppTokenHandler(serviceTwo,serviceOne,ramStorage,coroutineScopes);
  }
}
