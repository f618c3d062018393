/*
 * Registers the bottom sheet's dependencies. Each ProfileStore request gets a new
 * ProfileStoreImpl, all requests share one ProfileStoreCache, and the module also builds
 * AuthSberIdViewModel.
 */
package ru.sylalio.lanmenix.authsberidbottomsheet.initializer

import authsberidbottomsheet.AuthSberIdViewModel
import didsl.module
import dimodule.Module
import diviewmodel.viewModel
import profile.ProfileStore
import profile.ProfileStoreCache
import profile.ProfileStoreImpl
import ru.sylalio.lanmenix.di.StartupModule

internal class AuthSberIdBottomSheetStartup: StartupModule {

    override val module: Module = module {
        factory<ProfileStore> { ProfileStoreImpl() }
        single { ProfileStoreCache() }

        // The municipalityId is passed as a parameter when the view model is requested. The other
        // three arguments are resolved from the container.
        viewModel { (municipalityId: String) ->
            AuthSberIdViewModel(
                municipalityId = municipalityId,
                sberIdFacade = get(),
                authRepository = get(),
                analytics = get(),
            )
        }
    }
}
