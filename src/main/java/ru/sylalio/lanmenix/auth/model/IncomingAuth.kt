/*
 * Represents four kinds of incoming auth input: a referral alone, a required deep link, a referral
 * with two optional deep links and a notification flag, or a phone with a confirmation mode. Each
 * variant writes its fields to a Parcel in a fixed order, and its companion CREATOR reads them
 * back in that order. DeepLinkAuth and ConfirmationAuth use the same byte layout as
 * AuthState.UserAuthorization and AuthState.PhoneConfirmation. DirectAuth, OAuthRedirect and
 * ConfirmationAuth are plain classes, so equality between them is by identity.
 */
package ru.sylalio.lanmenix.auth.model

import android.os.Parcel
import android.os.Parcelable

import parcelers.CommonInteractor
import parcelers.OfferDao

import ru.sylalio.lanmenix.core.model.enums.AuthModulePhoneConfirmationMode
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral

import app.router.DeepLink2

sealed interface IncomingAuth : Parcelable {
    class DirectAuth(val loginReferral: LoginReferral) : IncomingAuth {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
            // Only the referral name is stored; reading throws if the string is null or matches no
            // LoginReferral constant.
            writeString(loginReferral.name)
        }

        companion object CREATOR : Parcelable.Creator<DirectAuth> {
            override fun createFromParcel(parcel: Parcel): DirectAuth {
                return DirectAuth(
                    loginReferral = LoginReferral.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<DirectAuth?> {
                return arrayOfNulls(size)
            }
        }
    }

    class OAuthRedirect(val deepLink: DeepLink2) : IncomingAuth {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
            // The link here is non-null and goes through OfferDao, so the reading side must use
            // OfferDao.create and not CommonInteractor.
            OfferDao.write(deepLink, dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<OAuthRedirect> {
            override fun createFromParcel(parcel: Parcel): OAuthRedirect {
                return OAuthRedirect(
                    deepLink = OfferDao.create(parcel)
                )
            }

            override fun newArray(size: Int): Array<OAuthRedirect?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class DeepLinkAuth(
        val loginReferral: LoginReferral,
        val authDeepLink: DeepLink2?,
        val deferredDeepLink: DeepLink2?,
        val isOpenFromNotify: Boolean?,
    ) : IncomingAuth {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The layout is the referral name, then authDeepLink, then deferredDeepLink, then the
         * presence-flagged Boolean; createFromParcel depends on this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(loginReferral.name)
            CommonInteractor.write(authDeepLink, dest, flags)
            CommonInteractor.write(deferredDeepLink, dest, flags)

            // For example, false writes the ints 1 and 0; createFromParcel reads 1 as present and
            // then 0, which gives false.
            if (isOpenFromNotify == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isOpenFromNotify) 1 else 0)
            }
        }

        companion object CREATOR : Parcelable.Creator<DeepLinkAuth> {
            override fun createFromParcel(parcel: Parcel): DeepLinkAuth {
                return DeepLinkAuth(
                    loginReferral = LoginReferral.valueOf(parcel.readString()!!),
                    authDeepLink = CommonInteractor.create(parcel),
                    deferredDeepLink = CommonInteractor.create(parcel),
                    isOpenFromNotify = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<DeepLinkAuth?> {
                return arrayOfNulls(size)
            }
        }
    }

    class ConfirmationAuth(
        val phone: String,
        val mode: AuthModulePhoneConfirmationMode,
    ) : IncomingAuth {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The phone comes first and the mode name second; reading throws if either string is null,
         * or if the mode name matches no constant.
         */
        override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
            writeString(phone)
            writeString(mode.name)
        }

        companion object CREATOR : Parcelable.Creator<ConfirmationAuth> {
            override fun createFromParcel(parcel: Parcel): ConfirmationAuth {
                return ConfirmationAuth(
                    phone = parcel.readString()!!,
                    mode = AuthModulePhoneConfirmationMode.valueOf(parcel.readString()!!),
                )
            }

            override fun newArray(size: Int): Array<ConfirmationAuth?> {
                return arrayOfNulls(size)
            }
        }
    }
}
