/*
 * Builds a RamStorageHolder2 around a PdfRamStorage resolved from the scope given at construction.
 * The lookup reuses an existing instance in that scope's registry, or it creates one from the
 * factory and caches it. If that throws, the same steps run on a registry from RegistryFactory,
 * whose errors escape to the caller.
 */
package org.koin.generated.DefaultKy

public class RamStorageHolder2Provider(
  public val `scope`: DependencyResolver17,
) : Function0<RamStorageHolder2> {
  public override fun invoke(): RamStorageHolder2 {
    val message = "Запрошена зависимость с добавлением в контейнер - " + PdfRamStorage::class
    DiLogger2.log("DI CONTAINER", message)
    val result = runCatching {
      val registry = DependencyResolver17.getRegistry(`scope`)
      val `instance` = registry.instances.firstOrNull { it -> it is PdfRamStorage }
       ?: (registry.factories.get(PdfRamStorage::class)?.invoke()
       ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(PdfRamStorage::class.qualifiedName))).also{ it ->
        registry.instances.add(it) }
      // If a found or factory-made object is not a PdfRamStorage, this throws, and control moves
      // to the fallback lookup below.
      `instance` as? PdfRamStorage
       ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(PdfRamStorage::class.qualifiedName))
    }
    // On failure the dependency is looked up again in a registry created for this scope
    val resolved = if (result.isFailure) {
      val fallbackRegistry = RegistryFactory.create(`scope`, `scope`)
      val `instance` = fallbackRegistry.instances.firstOrNull { it -> it is PdfRamStorage }
       ?: (fallbackRegistry.factories.get(PdfRamStorage::class)?.invoke()
       ?: throw DependencyNotFoundException(ClassKeys.describeClass(PdfRamStorage::class.java))).also{ it ->
        fallbackRegistry.instances.add(it) }
      `instance` as? PdfRamStorage
       ?: throw DependencyNotFoundException(ClassKeys.describeClass(PdfRamStorage::class.java))
    } else {
      result.getOrThrow()
    }

    // The resolved storage is the holder's only argument, so each call returns a new holder, even
    // when the storage itself is a cached one.
    return RamStorageHolder2(pdfRamStorage = resolved)
  }
}
