package di.instance

import di.scope.BeanDefinition
import scopes.KoinScope

class DefinitionHolder(
    beanDefinition: BeanDefinition<*>
) : Instance(beanDefinition) {

    override fun get(context: InstanceContext): Any {
        // Builds a new instance on every call; nothing is cached.
        return create(context)
    }

    override fun dropAll() {
        // Nothing to do for factory definition - no instance to drop
    }

    override fun drop(scope: KoinScope?) {
        val onClose = beanDefinition.callbacks.onClose
        if (onClose != null) {
            // No instance is kept, so onClose always receives null.
            onClose(null)
        }
    }
}
