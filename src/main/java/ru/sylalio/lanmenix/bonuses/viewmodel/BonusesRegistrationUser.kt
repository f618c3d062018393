package ru.sylalio.lanmenix.bonuses.viewmodel

import app.user.model.User
import rr.UserRepository

/** The signed-in user, as the registration form reads it. */
internal fun UserRepository.user(): User = currentUser()

/** A user with no phone number adds and confirms one before joining the bonus programme. */
internal val User.isNeedPhoneConfirmation: Boolean
    get() = phone.isBlank()
