/*
 * Holds a class descriptor that serves as both type provider and descriptor provider, and bases
 * identity only on that descriptor.
 */
package classifier.context

import descriptors.ClassDescriptor
import types.ClassType

open class ClassDescriptorHolder(
    final override val classDescriptor: ClassDescriptor,
    parentHolder: ClassDescriptorHolder?
) : TypeProvider, ClassDescriptorProvider {

    /**
     * When no parent is given, this holder is its own root.
     */
    private val rootHolder = parentHolder ?: this
    private val descriptor = classDescriptor

    override val type: ClassType
        get() = classDescriptor.defaultType

    /**
     * Null or any non-holder gives false, because the safe cast yields null.
     */
    override fun equals(other: Any?): Boolean {
        return classDescriptor == (other as? ClassDescriptorHolder)?.classDescriptor
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }

    override fun toString(): String {
        return "Class{$type}"
    }
}
