/*
 * Helpers over Kotlin reflection descriptors: one re-creates a callable's value parameters for a
 * new owner with new types, and the other walks a class's superclass chain to find a Java static
 * scope. They share no state and need no particular call order.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaStaticClassScope
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.types.KotlinType

fun copyValueParameters(
    newValueParameterTypes: Collection<KotlinType>,
    oldValueParameters: Collection<ValueParameterDescriptor>,
    newOwner: CallableDescriptor
): List<ValueParameterDescriptorImpl> {
    // Kotlin's assert runs only when JVM assertions are enabled. Without them a size mismatch
    // passes, and zip truncates to the shorter side, so 3 types and 2 parameters give 2 copies.
    assert(newValueParameterTypes.size == oldValueParameters.size)

    val zipped = newValueParameterTypes.zip(oldValueParameters)
    val copiedParameters = ArrayList<ValueParameterDescriptorImpl>(zipped.size)

    for ((type, oldParameter) in zipped) {
        // Each copy keeps the old parameter's index, name, annotations, default-value, crossinline
        // and noinline flags and source, but takes the paired new type and newOwner. A vararg
        // element type is not copied; it is recomputed from the new type through the built-ins of
        // the owner's module, and original is left null.
        copiedParameters.add(
            ValueParameterDescriptorImpl(
                newOwner,  // owner
                null,      // original
                oldParameter.index,
                oldParameter.annotations,
                oldParameter.name,
                type,
                oldParameter.declaresDefaultValue(),
                oldParameter.isCrossinline,
                oldParameter.isNoinline,
                if (oldParameter.varargElementType != null)
                    DescriptorUtilsKt.getModule(newOwner).builtIns.getArrayElementType(type)
                else
                    null,
                oldParameter.source
            )
        )
    }
    return copiedParameters
}

/**
 * Поднимается по цепочке суперклассов и возвращает первую статическую
 * область видимости типа [LazyJavaStaticClassScope].
 *
 * @return Найденная область или null, если суперклассов больше нет
 */
fun ClassDescriptor.findPackageFragment(): LazyJavaStaticClassScope? {
    // Находим суперкласс дескриптора
    val containingClass: ClassDescriptor? = DescriptorUtilsKt.getSuperClassNotAny(this)

    // The receiver's own static scope is never checked: the search starts at its superclass and
    // stops when only Any remains above. Each level that fails the cast recurses once more.
    if (containingClass == null) {
        return null
    }

    // Пытаемся привести статическую область суперкласса к нужному типу
    val packageFragment = containingClass.staticScope as? LazyJavaStaticClassScope

    return if (packageFragment != null) {
        packageFragment
    } else {
        // Не подошла - продолжаем искать вверх по иерархии
        containingClass.findPackageFragment()
    }
}
