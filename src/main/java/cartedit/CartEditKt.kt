/*
 * Applies an optional block to the registrar's current definition, then updates the registry to
 * match: the primary index when the qualifier changed, the secondary index whenever secondary
 * types exist, and eager preparation when the definition is created at start and the provider is a
 * BeanDefinitionProvider.
 */
package cartedit

import definitions.BeanDefinition
import definitions.DefinitionRegistrar
import instances.BeanDefinitionProvider

fun DefinitionRegistrar.editCart(block: (BeanDefinition.() -> Unit)?) : DefinitionRegistrar {
    // A null block skips all of this, and the registrar is returned unchanged.
    block?.let {
        provider().definition().let { definition ->
            val hash = definition.qualifier()
            definition.apply(it)
            // Re-index the definition wherever the options changed it
            if (definition.qualifier() != hash) {
                registry().indexPrimary(provider())
            }
            if (definition.secondaryTypes().isNotEmpty()) {
                registry().indexSecondary(provider())
            }
            if (definition.isCreatedAtStart() && provider() is BeanDefinitionProvider) {
                registry().prepareEager(provider() as BeanDefinitionProvider)
            }
        }
    }
    return this
}
