/*
 * Keeps one lazily built instance per definition. get runs createIfAbsent inside
 * ClassNameResolver.runLocked, which builds the value only while the field is null, and then
 * returns the cached value. drop passes that value to the onClose callback and clears it, so the
 * next get builds a fresh one.
 */
package di.instance

import di.scope.BeanDefinition
import scopes.KoinScope
import settings.ClassNameResolver

class DefinitionHolder2(
    beanDefinition: BeanDefinition<*>
) : Instance(beanDefinition) {

    private var instance: Any? = null

    fun isCreated(context: InstanceContext): Boolean = instance != null

    override fun create(context: InstanceContext): Any {
        // A cached instance is returned as is; only when the field is null does the parent's
        // create build a new one.
        return this.instance?.let { instanceNotNull } ?: super.create(context)
    }

    override fun get(context: InstanceContext): Any {
        ClassNameResolver.runLocked(this) { this.createIfAbsent(this, context) }
        return instanceNotNull
    }

    private fun createIfAbsent(single: DefinitionHolder2, context: InstanceContext) {
        if (!single.isCreated(context)) {
            this.instance = single.create(context)
        }
    }

    override fun dropAll() {
        drop()
    }

    override fun drop(scope: KoinScope?) {
        val onClose = beanDefinition.callbacks.onClose
        if (onClose != null) {
            onClose(instance)
        }
        instance = null
    }

    /**
     * Throws IllegalStateException instead of returning null when nothing is cached.
     */
    private val instanceNotNull: Any
        get() = instance
            ?: throw IllegalStateException("Single instance created couldn't return value")
}
