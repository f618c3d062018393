package ru.sylalio.lanmenix.mainscreen.fragments.tab5profile.zendalin.details

import android.content.Context
import app.core.App
import app.pelsara.UserRepository

/** The members the promo code details call under their own names. */
internal val App.applicationContext: Context
    get() = getApplicationContext()

/** The user's sign-in state. */
internal class UserState(val isAuthorized: Boolean)

internal val UserRepository.userState: UserState
    get() = UserState(isAuthorized())
