package injection

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.Koin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/** The app's Koin as a component reaches it, under the name the push service's decompiled look-ups call. */
object KoinContextHolder {
    fun of(owner: ComponentCallbacks): Resolver = Resolver(owner.getKoin())

    /** Resolves a definition by class and qualifier; [get]'s parameters function gives the definition's holder. */
    class Resolver(private val koin: Koin) {
        fun <T : Any> get(clazz: KClass<T>, qualifier: Qualifier?, parameters: (() -> Any)?): T =
            koin.get(clazz, qualifier, parameters?.let { p -> { p() as ParametersHolder } })
    }
}
