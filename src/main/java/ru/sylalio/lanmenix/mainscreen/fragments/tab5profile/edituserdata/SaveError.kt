package ru.sylalio.lanmenix.mainscreen.fragments.tab5profile.edituserdata

import app.validation.EmailError
import app.validation.NameError

/** The outcome of saving the user's data, as the edit form shows it. */
sealed class SaveError {
    object NoErrors : SaveError()

    class Failed(val exception: Exception?) : SaveError()

    class Invalid(val nameError: NameError?, val emailError: EmailError?) : SaveError()
}
