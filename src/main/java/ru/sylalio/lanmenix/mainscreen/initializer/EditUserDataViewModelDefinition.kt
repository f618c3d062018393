/*
 * Creates an EditUserDataViewModel from a user repository, a common repository and remote config,
 * each resolved from the Koin scope. It returns the result as a plain ViewModel and ignores the
 * parameters.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import androidx.lifecycle.ViewModel
import kotlin.jvm.internal.Lambda
import remoteconfig.RemoteConfig
import org.koin.core.parameter.ParametersHolder
import repository.CommonRepository
import rr.UserRepository
import ru.sylalio.lanmenix.mainscreen.fragments.tab5profile.edituserdata.EditUserDataViewModel
import org.koin.core.scope.Scope

class EditUserDataViewModelDefinition : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val userRepo = scope.get<UserRepository>()
        val commonRepo = scope.get<CommonRepository>()
        val remoteConfig = scope.get<RemoteConfig>()

        // The three arguments follow the order in which they were resolved.
        return EditUserDataViewModel(
            userRepo,
            commonRepo,
            remoteConfig
        )
    }

}
