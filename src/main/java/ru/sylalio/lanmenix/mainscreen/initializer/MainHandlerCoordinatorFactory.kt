/*
 * Creates a MainHandlerCoordinator, returned as a plain ViewModel, with its repository, trackers
 * and image loader resolved from the scope. Each instance of this class is separate, and
 * parameters go unused.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import androidx.lifecycle.ViewModel
import vw.MainHandlerCoordinator
import tl.DiScope
import ql.ParametersHolder

class MainHandlerCoordinatorFactory : Function2<DiScope, ParametersHolder, ViewModel> {
    override fun invoke(scope: DiScope, params: ParametersHolder): ViewModel {
        return MainHandlerCoordinator(
            commonRepository = scope.get(),
            analyticsTracker = scope.get(),
            imageLoader = scope.get(),
            analytics = scope.get(),
        )
    }
}
