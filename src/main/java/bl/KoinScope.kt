package bl

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.Koin
import kotlin.reflect.KClass

/** The app's Koin (root scope): [g] resolves a definition by class and qualifier. */
class KoinScope(val koin: Koin) {
    fun <T : Any> g(clazz: KClass<*>, qualifier: Qualifier?, parameters: ParametersDefinition?): T =
        koin.get(clazz, qualifier, parameters)
}
