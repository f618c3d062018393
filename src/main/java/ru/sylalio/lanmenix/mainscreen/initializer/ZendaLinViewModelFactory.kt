/*
 * Builds a ZendaLinViewModel from a PersonalPromoCodeRepository, a UserRepository, a
 * CommonRepository and the App instance resolved by type in the Koin scope, and returns it as a
 * ViewModel.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import androidx.lifecycle.ViewModel
import hr.App
import org.koin.core.parameter.ParametersHolder
import rr.CommonRepository
import rr.PersonalPromoCodeRepository
import rr.UserRepository
import ru.sylalio.lanmenix.mainscreen.fragments.tab5profile.zendalin.list.ZendaLinViewModel
import org.koin.core.scope.Scope

class ZendaLinViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // The lookups must stay aligned with the constructor's parameter order.
        return ZendaLinViewModel(
            p1.get(PersonalPromoCodeRepository::class, null, null),
            p1.get(UserRepository::class, null, null),
            p1.get(CommonRepository::class, null, null),
            p1.get(App::class, null, null),
        )
    }
}
