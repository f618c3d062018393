/*
 * Builds a PdfViewModel by resolving UiRamStorage, PdfInteractor and PdfRamStorage from the
 * container, one after another, with the same lookup each time. Each lookup first reuses an
 * existing instance of the type in the container's registry; otherwise it runs the factory
 * registered under that class and stores the result among the instances. If that attempt throws
 * for any reason, the lookup repeats in a registry made by RegistryFactory.create. An exception
 * from that retry leaves the function, so a type missing from both registries stops the build
 * before any later type is resolved.
 */
package org.koin.generated.DefaultKy

internal fun ContainerDependencyLookup(
    container: DependencyResolver17,
): PdfViewModel {
    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + UiRamStorage::class)
    // runCatching catches every exception here, so any failure in the first attempt leads to the
    // retry. That includes a ClassCastException from a factory entry that is not a Function0, and
    // anything the factory itself throws.
    val uiRamStorage = runCatching {
        val registry = DependencyResolver17.getRegistry(container)
        val classKey = UiRamStorage::class
        // The first stored instance that is a UiRamStorage wins, and a subclass counts. The
        // factory runs only when no such instance exists, and its result is added so the next
        // lookup in this registry reuses it.
        val instance = InstanceRegistry.getInstances(registry).firstOrNull { it is UiRamStorage }
            ?: (InstanceRegistry.getFactories(registry)[classKey] as Function0<*>?)?.invoke()?.also {
                InstanceRegistry.getInstances(registry).add(it)
            }
            ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(classKey.qualifiedName))
        // A factory result of another type has already been stored above, but this cast rejects it
        // and throws.
        instance as? UiRamStorage
            ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(classKey.qualifiedName))
    }.getOrElse {
        // Lookup failed: retry through a registry created for the container
        val registry = RegistryFactory.create(container, container)
        val instance = InstanceRegistry.getInstances(registry).firstOrNull { it is UiRamStorage }
            ?: (InstanceRegistry.getFactories(registry)[UiRamStorage::class] as Function0<*>?)?.invoke()
                ?.also { InstanceRegistry.getInstances(registry).add(it) }
            ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorage::class.java))
        // Unlike the first attempt, a failure here is not caught, and the message names the class
        // through ClassKeys.describeClass.
        instance as? UiRamStorage ?: throw DependencyNotFoundException(
            ClassKeys.describeClass(UiRamStorage::class.java)
        )
    }

    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + PdfInteractor::class)
    val pdfInteractor = runCatching {
        val registry = DependencyResolver17.getRegistry(container)
        val classKey = PdfInteractor::class
        val instance = InstanceRegistry.getInstances(registry).firstOrNull { it is PdfInteractor }
            ?: (InstanceRegistry.getFactories(registry)[classKey] as Function0<*>?)?.invoke()?.also {
                InstanceRegistry.getInstances(registry).add(it)
            }
            ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(classKey.qualifiedName))
        instance as? PdfInteractor
            ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(classKey.qualifiedName))
    }.getOrElse {
        // Lookup failed: retry through a registry created for the container
        val registry = RegistryFactory.create(container, container)
        val instance = InstanceRegistry.getInstances(registry).firstOrNull { it is PdfInteractor }
            ?: (InstanceRegistry.getFactories(registry)[PdfInteractor::class] as Function0<*>?)?.invoke()
                ?.also { InstanceRegistry.getInstances(registry).add(it) }
            ?: throw DependencyNotFoundException(ClassKeys.describeClass(PdfInteractor::class.java))
        instance as? PdfInteractor ?: throw DependencyNotFoundException(
            ClassKeys.describeClass(PdfInteractor::class.java)
        )
    }

    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + PdfRamStorage::class)
    val pdfRamStorage = runCatching {
        val registry = DependencyResolver17.getRegistry(container)
        val classKey = PdfRamStorage::class
        val instance = InstanceRegistry.getInstances(registry).firstOrNull { it is PdfRamStorage }
            ?: (InstanceRegistry.getFactories(registry)[classKey] as Function0<*>?)?.invoke()?.also {
                InstanceRegistry.getInstances(registry).add(it)
            }
            ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(classKey.qualifiedName))
        instance as? PdfRamStorage
            ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(classKey.qualifiedName))
    }.getOrElse {
        // Lookup failed: retry through a registry created for the container
        val registry = RegistryFactory.create(container, container)
        val instance = InstanceRegistry.getInstances(registry).firstOrNull { it is PdfRamStorage }
            ?: (InstanceRegistry.getFactories(registry)[PdfRamStorage::class] as Function0<*>?)?.invoke()
                ?.also { InstanceRegistry.getInstances(registry).add(it) }
            ?: throw DependencyNotFoundException(ClassKeys.describeClass(PdfRamStorage::class.java))
        instance as? PdfRamStorage ?: throw DependencyNotFoundException(
            ClassKeys.describeClass(PdfRamStorage::class.java)
        )
    }

    // The argument order matches the resolution order, so any missing instances are created by
    // their factories in the order UiRamStorage, PdfInteractor, PdfRamStorage.
    return PdfViewModel(uiRamStorage, pdfInteractor, pdfRamStorage)
}
