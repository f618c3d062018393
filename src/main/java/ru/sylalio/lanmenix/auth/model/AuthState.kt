/*
 * Models the auth flow as one of three states: idle, user authorization with a referral and
 * optional deep links, or phone confirmation. Each subtype writes its own fields to a Parcel by
 * hand, and its CREATOR must read them in exactly the same order, because a Parcel is read by
 * position. Enums travel as their constant names and are restored with valueOf, which throws on an
 * unknown name.
 */
package ru.sylalio.lanmenix.auth.model

import android.os.Parcel
import android.os.Parcelable

import parcelers.CommonInteractor

import ru.sylalio.lanmenix.core.model.enums.AuthModulePhoneConfirmationMode
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral

import app.router.DeepLink2

sealed interface AuthState : Parcelable {
    object Idle : AuthState {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // Idle has no fields but writes one int, which createFromParcel reads and discards so
            // the read position stays aligned.
            writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Idle> = object : Parcelable.Creator<Idle> {
            override fun createFromParcel(parcel: Parcel): Idle {
                parcel.readInt()
                // Returns the single shared instance, so identity checks against Idle still hold
                // after restoring.
                return Idle
            }

            override fun newArray(size: Int): Array<Idle?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class UserAuthorization(
        val loginReferral: LoginReferral,
        val authDeepLink: DeepLink2? = null,
        val oauthDeepLink: DeepLink2? = null,
        val isOpenFromNotify: Boolean? = null,
    ) : AuthState {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(loginReferral.name)
            // The auth link is written before the oauth link, and createFromParcel reads them in
            // that same order; swapping either side would swap the restored values.
            CommonInteractor.write(authDeepLink, dest, flags)
            CommonInteractor.write(oauthDeepLink, dest, flags)
            // A nullable Boolean is stored as a presence flag plus a value: null writes 0, true
            // writes 1 then 1, and false writes 1 then 0.
            if (isOpenFromNotify == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isOpenFromNotify) 1 else 0)
            }
        }

        /**
         * Naming the companion CREATOR makes Kotlin emit a static CREATOR field pointing at it,
         * which is the field Parcel looks for.
         */
        companion object CREATOR : Parcelable.Creator<UserAuthorization> {
            override fun createFromParcel(parcel: Parcel): UserAuthorization =
                UserAuthorization(
                    loginReferral = LoginReferral.valueOf(parcel.readString()!!),
                    authDeepLink = CommonInteractor.create(parcel),
                    oauthDeepLink = CommonInteractor.create(parcel),
                    isOpenFromNotify = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<UserAuthorization?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class PhoneConfirmation(
        val phone: String,
        val mode: AuthModulePhoneConfirmationMode,
    ) : AuthState {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(phone)
            writeString(mode.name)
        }

        companion object CREATOR : Parcelable.Creator<PhoneConfirmation> {
            override fun createFromParcel(parcel: Parcel): PhoneConfirmation {
                return PhoneConfirmation(
                    phone = parcel.readString()!!,
                    mode = AuthModulePhoneConfirmationMode.valueOf(parcel.readString()!!),
                )
            }

            override fun newArray(size: Int): Array<PhoneConfirmation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
