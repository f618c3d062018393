package usermode

import usermodemodel.UserMode

/** Tells whether the app runs for a customer or a pharmacist. */
interface UserModeProvider {
    fun getUserMode(): UserMode
}
