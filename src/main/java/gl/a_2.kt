package gl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import bl.KoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/** Koin's view-model factory, under the shrunk names the legacy hosts call: the model comes from [scope]'s definitions. */
object a_2 {
    fun a(
        owner: ViewModelStoreOwner,
        clazz: KClass<out ViewModel>,
        qualifier: Qualifier?,
        state: Any?,
        parameters: ParametersDefinition?,
        scope: KoinScope,
    ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = scope.g(clazz, qualifier, parameters)
    }
}
