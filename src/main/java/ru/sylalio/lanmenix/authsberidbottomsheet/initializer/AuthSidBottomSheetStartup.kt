/*
 * Registers, in a lazily loaded module, a new StateHolderImpl per lookup, one shared SettingsImpl,
 * and a new AuthViewModel per request.
 */
package ru.sylalio.lanmenix.authsberidbottomsheet.initializer

import du.LazyModule
import ku.lazyModule
import r00.SettingsImpl
import r00.StateHolder
import r00.StateHolderImpl
import ru.sylalio.lanmenix.di.StartupModule
import w00.AuthViewModel

class AuthSidBottomSheetStartup : StartupModule {
    override val module: LazyModule = lazyModule {
        factory<StateHolder> { StateHolderImpl() }
        single { SettingsImpl() }
        // The phone is the first injection parameter, so callers must pass it; the other three
        // arguments resolve from the container.
        factory {
            AuthViewModel(
                phone = it[0],
                authRepository = get(),
                prefs = get(),
                analytics = get()
            )
        }
    }
}
