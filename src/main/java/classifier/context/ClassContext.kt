/*
 * Pairs a class descriptor with a receiver type and a nullable scope, and hands the type and
 * provider to ReceiverContext.
 */
package classifier.context

import descriptors.ClassDescriptor
import scopes.ResolutionScope
import types.KotlinType

class ClassContext(
    private val classDescriptor: ClassDescriptor,
    receiverType: KotlinType,
    override val contextScope: ResolutionScope?,
    typeProvider: TypeProvider?,
) : ReceiverContext(receiverType, typeProvider), ScopeProvider {

    /**
     * Prints getType() first, then the descriptor.
     */
    override fun toString(): String {
        return "${getType()}: Ctx { $classDescriptor }"
    }
}
