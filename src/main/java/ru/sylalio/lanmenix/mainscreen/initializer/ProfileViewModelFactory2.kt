/*
 * Creates an AnalyticsViewModel, returned as ViewModel, from a single DiScope lookup whose type is
 * inferred from its constructor; parameters are unused.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import androidx.lifecycle.ViewModel
import j00.AnalyticsViewModel
import kotlin.jvm.internal.Lambda
import ql.ParametersHolder
import tl.DiScope

class ProfileViewModelFactory2 : Lambda<ViewModel>(2), Function2<DiScope, ParametersHolder, ViewModel> {
    override fun invoke(scope: DiScope, params: ParametersHolder): ViewModel {
        val instance = AnalyticsViewModel(scope.get())
        return instance
    }
}
