/*
 * Creates an OrderViewModel, returned as ViewModel, from four DiScope lookups whose types are
 * inferred, in order, from its constructor parameters; caller parameters are ignored.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import androidx.lifecycle.ViewModel
import j00.OrderViewModel
import kotlin.jvm.internal.Lambda
import ql.ParametersHolder
import tl.DiScope

class SearchViewModelFactory : Lambda<ViewModel>(2), Function2<DiScope, ParametersHolder, ViewModel> {
    override fun invoke(scope: DiScope, params: ParametersHolder): ViewModel {
        val instance = OrderViewModel(
            scope.get(), scope.get(), scope.get(),
            scope.get()
        )
        return instance
    }
}
