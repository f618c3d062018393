package app.koin2

import android.content.ComponentCallbacks
import app.keys.ValueHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/** [scope2] in the call form the checkout's state-service provider uses: its qualifier is a [ValueHolder], named by its value. */
object ScopeExtensions {
    fun getScope2(owner: ComponentCallbacks): Resolver = Resolver(owner.scope2)

    class Resolver(private val scope: Scope) {
        fun get(clazz: KClass<*>, qualifier: ValueHolder?, parameters: (() -> Any)?): Any =
            scope.get(clazz, qualifier?.let { named(it.value) }, parameters?.let { p -> { p() as ParametersHolder } })
    }
}
