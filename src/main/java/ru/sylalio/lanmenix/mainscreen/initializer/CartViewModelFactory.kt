/*
 * Creates a ConfigViewModel, exposed as ViewModel, with its three constructor arguments resolved
 * from DiScope by inferred type; caller parameters are not read.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import androidx.lifecycle.ViewModel
import j00.ConfigViewModel
import kotlin.jvm.internal.Lambda
import ql.ParametersHolder
import tl.DiScope

class CartViewModelFactory : Lambda<ViewModel>(2), Function2<DiScope, ParametersHolder, ViewModel> {
    override fun invoke(scope: DiScope, params: ParametersHolder): ViewModel {
        val instance = ConfigViewModel(scope.get(), scope.get(), scope.get())
        return instance
    }
}
