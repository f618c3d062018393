package metadata.deserialization

abstract class AbstractPackageFragmentProvider(
    protected val storageManager: ip.n_2,
    protected val finder: PackageFinder,
    protected val moduleDescriptor: sn.f0_2
) : sn.n0_2 {
    /**
     * This must be assigned before the first lookup that finds a fragment. Otherwise initialize
     * reads an uninitialized lateinit and throws.
     */
    protected lateinit var components: DeserializationComponents

    // Caches the looked-up fragment per package name; a found fragment is initialized with the components first
    private val packageFragmentCache: ip.h_2<so.c_2, sn.j0_2> = storageManager.g { fqName: so.c_2 ->
        findPackage(fqName)?.also { packageFragment ->
            packageFragment.initialize(components)
        }
    }

    override fun a(fqName: so.c_2): List<sn.j0_2> {
        // A missing fragment yields an empty list, not null.
        return listOfNotNull(packageFragmentCache.invoke(fqName))
    }

    override fun b(fqName: so.c_2, packageFragments: MutableCollection<sn.j0_2>) {
        tp.a_2.a(packageFragments, packageFragmentCache.invoke(fqName))
    }

    // True when no package fragment exists for the name; an already cached result is used if present
    override fun c(fqName: so.c_2): Boolean {
        // On a cache miss, findPackage is called directly, so this check neither caches nor
        // initializes the fragment.
        return (if (packageFragmentCache.z(fqName))
        packageFragmentCache.invoke(fqName)

        else
        findPackage(fqName)) == null
    }

    protected abstract fun findPackage(fqName: so.c_2): LazyPackageFragment?

    override fun t(fqName: so.c_2, nameFilter: (so.f_2) -> Boolean): Collection<so.c_2> {
        // Reports no subpackages for any name or filter.
        return emptySet()
    }
}
