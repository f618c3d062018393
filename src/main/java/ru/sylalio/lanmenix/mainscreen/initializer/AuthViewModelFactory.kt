/*
 * Creates a ProductViewModel, returned as a plain ViewModel, from three DiScope lookups whose
 * types are inferred from its constructor; the passed parameters are never read.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import androidx.lifecycle.ViewModel
import j00.ProductViewModel
import kotlin.jvm.internal.Lambda
import ql.ParametersHolder
import tl.DiScope

class AuthViewModelFactory : Lambda<ViewModel>(2), Function2<DiScope, ParametersHolder, ViewModel> {
    override fun invoke(scope: DiScope, params: ParametersHolder): ViewModel {
        val instance = ProductViewModel(scope.get(), scope.get(), scope.get())
        return instance
    }
}
