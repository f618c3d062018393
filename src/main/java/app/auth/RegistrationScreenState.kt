/*
 * Holds the registration screen's state as one immutable value, which can be changed only by
 * building a new instance, for example through the data class copy().
 */
package app.auth

import ru.sylalio.lanmenix.core.common.model.PhoneModel

/**
 * Every field has a default, so RegistrationScreenState() is a ready initial state. Subscription
 * approval and Sber ID auth start as true, and every other flag starts as false.
 */
data class RegistrationScreenState(
    val phoneModel: PhoneModel = PhoneModel(),
    val email: String = "",
    val password: String = "",
    val isLoading: Boolean = false,
    val isEmailMode: Boolean = false,
    val isPrivacyAgreementApproved: Boolean = false,
    val isPoliciesAndUserAgreementApproved: Boolean = false,
    val isSubscriptionApproved: Boolean = true,
    val isAutoGarlaVikRegister: Boolean = false,
    val isChatWithPharmacist: Boolean = false,
    val isEnterButtonEnabled: Boolean = false,
    val isEnterByEmailEnable: Boolean = false,
    val isPhoneError: Boolean = false,
    val isEmailError: Boolean = false,
    val isPasswordError: Boolean = false,
    val warningState: WarningState = WarningState.NOTHING,
    val isAuthSberIdEnable: Boolean = true
)
