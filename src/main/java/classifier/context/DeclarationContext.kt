/*
 * Pairs a declaration descriptor with a receiver type and a nullable scope. Unlike ClassContext,
 * its text leaves out the type.
 */
package classifier.context

import descriptors.DeclarationDescriptor
import scopes.ResolutionScope
import types.KotlinType

class DeclarationContext(
    val declarationDescriptor: DeclarationDescriptor,
    receiverType: KotlinType,
    override val contextScope: ResolutionScope?,
    typeProvider: TypeProvider?,
) : ReceiverContext(receiverType, typeProvider), ScopeProvider {

    override fun toString(): String {
        return "Cxt { $declarationDescriptor }"
    }
}
