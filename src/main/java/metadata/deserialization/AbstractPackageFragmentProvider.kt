/*
 * Serves deserialized package fragments by package name, with subclasses supplying the actual
 * lookup through findPackage. Lookups go through a memoized function from the storage manager that
 * initializes each found fragment with components, so components must be assigned before the first
 * lookup that finds a fragment. getPackageFragments and collectPackageFragments both read through
 * that cache, while isEmpty avoids filling it. Sub-package listing returns nothing.
 */
package metadata.deserialization

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderOptimized
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializedPackageFragment
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.KotlinMetadataFinder
import kotlin.reflect.jvm.internal.impl.storage.MemoizedFunctionToNullable
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.utils.CollectionsKt

abstract class AbstractPackageFragmentProvider(
    protected val storageManager: StorageManager,
    protected val finder: KotlinMetadataFinder,
    protected val moduleDescriptor: ModuleDescriptor
) : PackageFragmentProviderOptimized {
    /**
     * Must be assigned before any cache miss finds a fragment; reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var components: DeserializationComponents

    // Caches the looked-up fragment per package name; a found fragment is initialized with the components first
    private val packageFragmentCache: MemoizedFunctionToNullable<FqName, PackageFragmentDescriptor> = storageManager.createMemoizedFunctionWithNullableValues { fqName: FqName ->
        findPackage(fqName)?.also { packageFragment ->
            packageFragment.initialize(components)
        }
    }

    override fun getPackageFragments(fqName: FqName): List<PackageFragmentDescriptor> {
        // Yields a list of zero or one fragment.
        return listOfNotNull(packageFragmentCache.invoke(fqName))
    }

    override fun collectPackageFragments(fqName: FqName, packageFragments: MutableCollection<PackageFragmentDescriptor>) {
        // Adds at most one fragment and leaves the collection untouched when none is found.
        CollectionsKt.addIfNotNull(packageFragments, packageFragmentCache.invoke(fqName))
    }

    // True when no package fragment exists for the name; an already cached result is used if present
    override fun isEmpty(fqName: FqName): Boolean {
        // For a name not yet cached, findPackage is called directly, so that result is neither
        // stored in the cache nor initialized with components.
        return (if (packageFragmentCache.isComputed(fqName))
        packageFragmentCache.invoke(fqName)

        else
        findPackage(fqName)) == null
    }

    protected abstract fun findPackage(fqName: FqName): DeserializedPackageFragment?

    override fun getSubPackagesOf(fqName: FqName, nameFilter: (Name) -> Boolean): Collection<FqName> {
        // Always empty whatever the filter, so no sub-packages are ever reported.
        return emptySet()
    }
}
