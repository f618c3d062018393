/*
 * Builds a SyncScheduler from the scope's user repository and API client and returns it as a
 * ViewModel. The parameters are never consulted.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import androidx.lifecycle.ViewModel
import cz.SyncScheduler
import tl.DiScope
import ql.ParametersHolder

class SyncSchedulerViewModelFactory : Function2<DiScope, ParametersHolder, ViewModel> {
    override fun invoke(scope: DiScope, params: ParametersHolder): ViewModel {
        return SyncScheduler(
            userRepository = scope.get(),
            apiClient = scope.get(),
        )
    }
}
