package ru.sylalio.lanmenix.mainscreen.initializer

import androidx.lifecycle.ViewModel
import ru.sylalio.lanmenix.mainscreen.fragments.tab1.viewmodel.ErMainHandlerViewModel
import tl.DiScope
import org.koin.core.parameter.ParametersHolder

/**
 * Declared as returning ViewModel, so callers see only the base type; every dependency comes from
 * the scope, none from params.
 */
class ErMainHandlerViewModelFactory : Function2<DiScope, ParametersHolder, ViewModel> {
    override fun invoke(scope: DiScope, params: ParametersHolder): ViewModel {
        return ErMainHandlerViewModel(
            repoEr = scope.get(),
            repoCart = scope.get(),
            logger = scope.get(),
            analytics = scope.get(),
        )
    }
}
