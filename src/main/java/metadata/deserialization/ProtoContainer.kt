/*
 * Bundles the name resolver, type table and source element needed to read protobuf metadata for
 * either a class or a package. The private constructor limits subclasses to ClassContainer and
 * PackageContainer, each giving its own fqName. toString prints that name after the simple class
 * name, as in PackageContainer: a.b.
 */
package metadata.deserialization

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName

sealed class ProtoContainer private constructor(
    val nameResolver: NameResolver,
    val typeTable: TypeTable,
    val sourceElement: SourceElement?
) {
    abstract val fqName: FqName

    override fun toString(): String {
        return this::class.java.simpleName + ": " + fqName
    }

    /**
     * outerContainer is itself a ClassContainer, so containers can form a chain; fqName is derived
     * from classId rather than stored.
     */
    class ClassContainer(
        val classProto: ProtoBuf.Class,
        nameResolver: NameResolver,
        typeTable: TypeTable,
        sourceElement: SourceElement?,
        val outerContainer: ClassContainer?
    ) : ProtoContainer(nameResolver, typeTable, sourceElement) {
        /**
         * Resolves the proto's fqName index through nameResolver, so the resolver has to belong to
         * the same metadata as classProto.
         */
        val classId: ClassId = NameResolverUtilKt.getClassId(nameResolver, classProto.fqName)
        /**
         * Falls back to CLASS when the flags yield no kind.
         */
        val kind: ProtoBuf.Class.Kind = Flags.CLASS_KIND.get(classProto.flags) ?: ProtoBuf.Class.Kind.CLASS
        val isInner: Boolean = Flags.IS_INNER.get(classProto.flags)
        override val fqName: FqName
            get() = classId.asSingleFqName()
    }

    class PackageContainer(
        private val packageFqName: FqName,
        nameResolver: NameResolver,
        typeTable: TypeTable,
        sourceElement: SourceElement?
    ) : ProtoContainer(nameResolver, typeTable, sourceElement) {
        override val fqName: FqName
            get() = packageFqName
    }
}
