/*
 * Holds class ids for a fixed set of JVM annotation names and checks a compiled class for the
 * repeatable-container meta-annotation. hasRepeatableAnnotation walks the class's annotations with
 * a visitor that only records a match, so the answer is ready as soon as loadClassAnnotations
 * returns.
 */
package valmero.annotations

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.load.java.JvmAbi
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.name.ClassId

object MetadataAnnotations {
    /**
     * Each name becomes a top-level ClassId, and toSet collapses any names that coincide.
     */
    val annotationClassIds: Set<ClassId> =
        listOf(
            JvmAnnotationNames.METADATA_FQ_NAME,
            JvmAnnotationNames.JETBRAINS_NOT_NULL_ANNOTATION,
            JvmAnnotationNames.JETBRAINS_NULLABLE_ANNOTATION,
            JvmAnnotationNames.TARGET_ANNOTATION,
            JvmAnnotationNames.RETENTION_ANNOTATION,
            JvmAnnotationNames.DOCUMENTED_ANNOTATION
        ).map(ClassId::topLevel).toSet()

    val repeatableClassId: ClassId = ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)

    /**
     * True only if some visited annotation's class id equals JvmAbi's repeatable-container meta-annotation; false if none matches or
     * the class has no annotations.
     */
    fun hasRepeatableAnnotation(klass: KotlinJvmBinaryClass): Boolean {
        var result = false
        klass.loadClassAnnotations(object : KotlinJvmBinaryClass.AnnotationVisitor {
            // Null is returned for every annotation, so no argument visitor is requested and only
            // the annotation ids are compared.
            override fun visitAnnotation(classId: ClassId, source: SourceElement) =
                if (classId != JvmAbi.INSTANCE.getREPEATABLE_ANNOTATION_CONTAINER_META_ANNOTATION())
                    null
                else {
                    result = true
                    null
                }

            override fun visitEnd() {}
        }, null)
        return result
    }
}
