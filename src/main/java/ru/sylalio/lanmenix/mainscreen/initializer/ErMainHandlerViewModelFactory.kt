/*
 * Builds ErMainHandlerViewModel from four scoped dependencies and returns it typed only as
 * ViewModel, so callers that need its own members must cast it. Unlike the DiScope-based
 * factories, it uses Koin's Scope.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import androidx.lifecycle.ViewModel
import ru.sylalio.lanmenix.mainscreen.fragments.tab1.viewmodel.ErMainHandlerViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class ErMainHandlerViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return ErMainHandlerViewModel(
            repoEr = scope.get(),
            repoCart = scope.get(),
            logger = scope.get(),
            analytics = scope.get(),
        )
    }
}
