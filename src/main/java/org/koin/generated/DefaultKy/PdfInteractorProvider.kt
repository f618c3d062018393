/*
 * Builds a PdfInteractor from a PdfDependencies and a RamStorageHolder resolved through scope,
 * each by the same steps. Each lookup logs the request, then searches the registry from
 * DependencyResolver17.getRegistry for an instance of that type, else runs the factory registered
 * under its class and stores the result. Any exception in that attempt, including the not-found
 * one, switches to the same search on the registry from RegistryFactory.create(scope, scope), and
 * a failure there propagates to the caller.
 */
package org.koin.generated.DefaultKy

internal class PdfInteractorProvider(
  val `scope`: DependencyResolver17,
) : () -> PdfInteractor {
  public override fun invoke(): PdfInteractor {
    DiLogger2.log("DI CONTAINER", "\u0417\u0430\u043f\u0440\u043e\u0448\u0435\u043d\u0430 \u0437\u0430\u0432\u0438\u0441\u0438\u043c\u043e\u0441\u0442\u044c \u0441 \u0434\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u0438\u0435\u043c \u0432 \u043a\u043e\u043d\u0442\u0435\u0439\u043d\u0435\u0440 - ${PdfDependencies::class}")
    // Look up in the existing registry first, fall back to a freshly created scope
    val pdfScopeResolve = runCatching {
      (DependencyResolver17.getRegistry(scope).let { registry ->
        registry.instances.firstOrNull {
          // Matching is by type, so the first stored instance that is a PdfDependencies or a
          // subtype of it wins.
          it is PdfDependencies
        } ?: registry.factories[PdfDependencies::class]?.invoke()?.also {
          // Storing the factory result lets later lookups on this registry find it instead of
          // invoking the factory again.
          registry.instances.add(it)
        }
      } as? PdfDependencies) ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(PdfDependencies::class.simpleName))
    }.getOrElse {
      (RegistryFactory.create(scope, scope).let { registry ->
        registry.instances.firstOrNull {
          it is PdfDependencies
        } ?: registry.factories[PdfDependencies::class]?.invoke()?.also {
          registry.instances.add(it)
        }
      } as? PdfDependencies) ?: throw DependencyNotFoundException(ClassKeys.describeClass(PdfDependencies::class.java))
    }
    DiLogger2.log("DI CONTAINER", "\u0417\u0430\u043f\u0440\u043e\u0448\u0435\u043d\u0430 \u0437\u0430\u0432\u0438\u0441\u0438\u043c\u043e\u0441\u0442\u044c \u0441 \u0434\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u0438\u0435\u043c \u0432 \u043a\u043e\u043d\u0442\u0435\u0439\u043d\u0435\u0440 - ${RamStorageHolder::class}")
    val ramStorageResolve = runCatching {
      (DependencyResolver17.getRegistry(scope).let { registry ->
        registry.instances.firstOrNull {
          it is RamStorageHolder
        } ?: registry.factories[RamStorageHolder::class]?.invoke()?.also {
          registry.instances.add(it)
        }
      } as? RamStorageHolder) ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(RamStorageHolder::class.simpleName))
    }.getOrElse {
      (RegistryFactory.create(scope, scope).let { registry ->
        registry.instances.firstOrNull {
          it is RamStorageHolder
        } ?: registry.factories[RamStorageHolder::class]?.invoke()?.also {
          registry.instances.add(it)
        }
      } as? RamStorageHolder) ?: throw DependencyNotFoundException(ClassKeys.describeClass(RamStorageHolder::class.java))
    }
    // PdfDependencies is resolved first, so if both of its lookups throw, the RamStorageHolder
    // lookup never runs.
    return PdfInteractor(pdfScopeResolve,ramStorageResolve)
  }
}
