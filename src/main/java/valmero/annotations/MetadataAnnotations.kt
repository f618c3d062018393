package valmero.annotations

import bo.JvmAnnotationNames
import bo.a0_2
import lo.KotlinJvmBinaryClass
import so.ClassId
import sn.SourceElement

object MetadataAnnotations {
    val annotationClassIds: Set<ClassId> =
        listOf(
            JvmAnnotationNames.a,
            JvmAnnotationNames.l,
            JvmAnnotationNames.m,
            JvmAnnotationNames.d,
            JvmAnnotationNames.f,
            JvmAnnotationNames.i
        ).map(ClassId::topLevel).toSet()

    val repeatableClassId: ClassId = ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)

    /**
     * True only if some visited annotation's class id equals a0_2.a(); false if none matches or
     * the class has no annotations.
     */
    fun hasRepeatableAnnotation(klass: KotlinJvmBinaryClass): Boolean {
        var result = false
        klass.b(object : KotlinJvmBinaryClass.AnnotationVisitor {
            // Both branches return null, so only the class id is checked here.
            override fun visitAnnotation(classId: ClassId, source: SourceElement) =
                if (classId != a0_2.a())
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
