/*
 * Collects one module's Koin instance factories under string keys made of type name, qualifier and
 * scope, and keeps singletons in their own insertion-ordered set. Primary and secondary types
 * register the same factory under separate keys. Included builders are listed for flattenModules
 * to walk.
 */
package app.di.modules

import app.keys.ValueHolder
import app.typenames.getCachedName
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.instance.InstanceFactory
import org.koin.mp.KoinPlatformTools
import org.koin.mp.generateId

class ModuleBuilder(val allowOverride: Boolean) {
    val moduleId: String = KoinPlatformTools.generateId()
    val singleFactories = LinkedHashSet<SingleInstanceFactory<*>>()
    val factoryMappings = LinkedHashMap<String, InstanceFactory<*>>()
    val scopes = LinkedHashSet<ValueHolder>()
    val includes = mutableListOf<ModuleBuilder>()

    /**
     * Equality and hashing use only the generated moduleId, so builders with identical contents
     * still count as distinct set members.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is ModuleBuilder && moduleId == other.moduleId
    }

    override fun hashCode(): Int = this.moduleId.hashCode()

    infix fun plusModules(modules: List<ModuleBuilder>): List<ModuleBuilder> {
        return listOf(this) + modules
    }

    fun registerFactory(instanceFactory: InstanceFactory<*>) {
        val type = instanceFactory.beanDefinition.primaryType
        val qualifier = instanceFactory.beanDefinition.qualifier
        val scope = instanceFactory.beanDefinition.scopeQualifier
        // The key joins the type's cached name, the qualifier value (empty when there is none) and
        // the scope qualifier with colons, so an unqualified type gives "name::scope".
        addFactoryMapping(
            "${type.getCachedName()}:${qualifier?.value ?: ""}:$scope",
            instanceFactory
        )
    }

    fun addFactoryMapping(mapping: String, factory: InstanceFactory<*>) {
        // A repeated key silently replaces the earlier factory; allowOverride is not consulted
        // here.
        factoryMappings[mapping] = factory
    }

    fun addSingleFactory(
        instanceFactory: SingleInstanceFactory<*>,
    ) {
        singleFactories.add(instanceFactory)
    }

    fun registerSecondaryTypes(instanceFactory: InstanceFactory<*>) {
        val beanDefinition = instanceFactory.beanDefinition
        // Each secondary type gets its own key pointing at the same factory; with no secondary
        // types, nothing is added.
        for (secondaryType in beanDefinition.secondaryTypes) {
            val qualifier = beanDefinition.qualifier
            val scope = instanceFactory.beanDefinition.scopeQualifier
            addFactoryMapping(
                "${secondaryType.getCachedName()}:${qualifier?.value ?: ""}:$scope",
                instanceFactory
            )
        }
    }
}
