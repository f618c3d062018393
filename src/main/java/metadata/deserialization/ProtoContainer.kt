package metadata.deserialization

sealed class ProtoContainer private constructor(
    val nameResolver: po.c_2,
    val typeTable: po.g_2,
    val sourceElement: sn.y0_2?
) {
    abstract val fqName: so.c_2

    override fun toString(): String {
        // Prints the subclass name and name, as "PackageContainer: " followed by fqName.
        return this::class.java.simpleName + ": " + fqName
    }

    class ClassContainer(
        val classProto: no.c_2,
        nameResolver: po.c_2,
        typeTable: po.g_2,
        sourceElement: sn.y0_2?,
        val outerContainer: ClassContainer?
    ) : ProtoContainer(nameResolver, typeTable, sourceElement) {
        /**
         * The class id is resolved through the nameResolver, and fqName is derived from it.
         */
        val classId: so.b_2 = nameResolver.getClassId(classProto.F0())
        /**
         * An undecodable kind falls back to CLASS.
         */
        val kind: no.c_2.c_3 = po.b_2.f.d(classProto.E0()) ?: no.c_2.c_3.CLASS
        val isInner: Boolean = po.b_2.g.d(classProto.E0())
        override val fqName: so.c_2
            get() = classId.b()
    }

    class PackageContainer(
        private val packageFqName: so.c_2,
        nameResolver: po.c_2,
        typeTable: po.g_2,
        sourceElement: sn.y0_2?
    ) : ProtoContainer(nameResolver, typeTable, sourceElement) {
        override val fqName: so.c_2
            get() = packageFqName
    }
}
