/*
 * Creates a TabNavigator, exposed only as ViewModel, from the catalogue and user repositories
 * resolved in the scope. The parameters are unused.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import androidx.lifecycle.ViewModel
import ix.TabNavigator
import tl.DiScope
import ql.ParametersHolder

class TabNavigatorViewModelFactory : Function2<DiScope, ParametersHolder, ViewModel> {
    override fun invoke(scope: DiScope, params: ParametersHolder): ViewModel {
        return TabNavigator(
            catalogueRepo = scope.get(),
            userRepository = scope.get(),
        )
    }
}
