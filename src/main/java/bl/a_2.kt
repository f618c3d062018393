package bl

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.Koin
import kotlin.reflect.KClass

/** Koin's component scope look-up, under the shrunk names the legacy hosts call. */
object a_2 {
    fun a(owner: ComponentCallbacks): KoinScope = KoinScope(owner.getKoin())
}

/** The app's Koin (root scope): [g] resolves a definition by class and qualifier. */
class KoinScope(val koin: Koin) {
    fun <T : Any> g(clazz: KClass<*>, qualifier: Qualifier?, parameters: ParametersDefinition?): T =
        koin.get(clazz, qualifier, parameters)
}
