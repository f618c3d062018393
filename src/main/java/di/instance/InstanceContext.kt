/*
 * Carries what one resolution needs: the logger, scope, requested class, optional params and
 * callbacks. copyWithScope builds the same context for another scope.
 */
package di.instance

import app.keys.ClassQualifier
import app.keys.ValueHolder
import app.logging3.Logger
import app.typenames.TypeNameCache
import kotlin.reflect.KClass
import scopes.KoinScope
import util.params.ParametersHolder

class InstanceContext(
    val logger: Logger,
    val scope: KoinScope,
    val clazz: KClass<*>,
    val params: ValueHolder? = null,
    val callbacks: ParametersHolder? = null,
) {
    /**
     * Computed once at construction; with params null the text ends in q:'null'.
     */
    val description: String =
        "t:'${TypeNameCache.getCachedName(clazz)}' - q:'$params'"

    var extraParams: ClassQualifier? = null

    fun copyWithScope(s: KoinScope): InstanceContext {
        val newCtx = InstanceContext(
            logger = logger,
            clazz = clazz,
            callbacks = callbacks,
            scope = s,
            params = params
        )
        // extraParams is not a constructor argument, so it is set afterwards from the new scope's
        // scopeQualifier rather than copied from this context.
        newCtx.extraParams = s.scopeQualifier
        return newCtx
    }
}
