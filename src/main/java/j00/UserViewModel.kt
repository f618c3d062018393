package j00

import androidx.lifecycle.ViewModel
import os.RemoteConfig
import rr.UserRepository
import zz.StringsProvider

/** The legacy home's user model, as its Koin lambda (MainScreenPresenterFactory) builds it (no caller reads a member). */
class UserViewModel(
    private val userRepository: UserRepository,
    private val stringsProvider: StringsProvider,
    private val remoteConfig: RemoteConfig,
) : ViewModel()
