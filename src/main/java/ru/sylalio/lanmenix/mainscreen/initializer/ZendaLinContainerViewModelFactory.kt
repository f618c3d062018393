/*
 * Builds a ZendaLinContainerViewModel, returned as a ViewModel, from a
 * PersonalPromoCodeRepository, the App instance and an Analytics resolved in the Koin scope.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import androidx.lifecycle.ViewModel
import hr.App
import org.koin.core.parameter.ParametersHolder
import rm.Analytics
import rr.PersonalPromoCodeRepository
import ru.sylalio.lanmenix.mainscreen.fragments.tab5profile.zendalin.list.ZendaLinContainerViewModel
import org.koin.core.scope.Scope

class ZendaLinContainerViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // Unlike ZendaLinViewModelFactory, this one needs Analytics but no user or common
        // repository.
        return ZendaLinContainerViewModel(
            p1.get(PersonalPromoCodeRepository::class, null, null),
            p1.get(App::class, null, null),
            p1.get(Analytics::class, null, null),
        )
    }
}
