/*
 * Flattens module lists with their includes into an ordered set, and raises Koin's override error
 * for a key that already has a definition.
 */
package app.di.modules

import org.koin.core.instance.InstanceFactory
import org.koin.core.error.DefinitionOverrideException

// Collects the given modules and all their transitive includes, each once
fun flattenModules(modules: List<ModuleBuilder>): Set<ModuleBuilder> {
    val result = LinkedHashSet<ModuleBuilder>()
    // Reversing the list and then popping from the end gives a depth-first walk that visits
    // includes last-first: [A, D] with A including [B, C] yields A, C, B, D.
    val moduleQueue = ArrayDeque(modules.asReversed())

    while (moduleQueue.isNotEmpty()) {
        val module = moduleQueue.removeLast()
        if (result.add(module)) {
            moduleQueue.addAll(module.includes.filter { it !in result })
        }
    }

    return result
}

fun throwDefinitionOverride(factory: InstanceFactory<*>, key: String) {
    throw DefinitionOverrideException("Already existing definition for ${factory.beanDefinition} at $key")
}
