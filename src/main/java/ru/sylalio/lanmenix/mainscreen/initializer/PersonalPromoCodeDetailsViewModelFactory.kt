/*
 * Builds a PersonalPromoCodeDetailsViewModel from six dependencies resolved by type in the Koin
 * scope: UserRepository, ApiClient, CartRepo, PersonalPromoCodeRepository, App and ImageLoader.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import androidx.lifecycle.ViewModel
import fv.ImageLoader
import hr.App
import org.koin.core.parameter.ParametersHolder
import rr.ApiClient
import rr.CartRepo
import rr.PersonalPromoCodeRepository
import rr.UserRepository
import ru.sylalio.lanmenix.mainscreen.fragments.tab5profile.zendalin.details.PersonalPromoCodeDetailsViewModel
import org.koin.core.scope.Scope

class PersonalPromoCodeDetailsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // The lookups feed the constructor positionally, so their order must match its parameter
        // list, and each takes the default definition because the qualifier is null.
        return PersonalPromoCodeDetailsViewModel(
            p1.get(UserRepository::class, null, null),
            p1.get(ApiClient::class, null, null),
            p1.get(CartRepo::class, null, null),
            p1.get(PersonalPromoCodeRepository::class, null, null),
            p1.get(App::class, null, null),
            p1.get(ImageLoader::class, null, null),
        )
    }
}
