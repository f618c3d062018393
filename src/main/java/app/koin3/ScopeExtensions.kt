/*
 * Adds scope classes to the registrar's current definition and maps each class's key to that same
 * context in the module's factory table, returning the registrar for chaining.
 */
package app.koin3

import app.typenames.getCachedName
import di.scope.DefinitionRegistrar
import kotlin.reflect.KClass

// Each class is registered under the key "<class>:<qualifier value>:<qualifier>"
fun DefinitionRegistrar.addScopeClass(clazz: KClass<*>): DefinitionRegistrar {
    val lateQualifier = this.context.definition.nameHolder
    val qualifier2 = this.context.definition.qualifier
    val def = this.context.definition
    def.scopes = def.scopes + clazz
    // A null nameHolder leaves the middle segment of the key blank, while the colons are always
    // kept.
    val name = clazz.getCachedName() + ':' + (lateQualifier?.value ?: "") + ':' + qualifier2
    this.module.addFactoryMapping(name, this.context)
    return this
}

/**
 * Works like addScopeClass for many classes, but the definition gets all of them as scopes before
 * any mapping is added.
 */
fun DefinitionRegistrar.addScopeClasses(classes: Array<KClass<*>>): DefinitionRegistrar {
    val def = this.context.definition
    def.scopes = def.scopes + classes
    classes.forEach {
        val lateQualifier = this.context.definition.nameHolder
        val qualifier2 = this.context.definition.qualifier
        val name = it.getCachedName() + ':' + (lateQualifier?.value ?: "") + ':' + qualifier2
        this.module.addFactoryMapping(name, this.context)
    }
    return this
}
