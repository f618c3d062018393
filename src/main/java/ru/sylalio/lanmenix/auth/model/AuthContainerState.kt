/*
 * Holds the auth state and the phone confirmation mode, and writes both to a Parcel so they can be
 * restored. writeToParcel writes the nested AuthState and then the mode name, and CREATOR reads
 * them back in that order.
 */
package ru.sylalio.lanmenix.auth.model

import android.os.Parcel
import android.os.Parcelable

import ru.sylalio.lanmenix.core.model.enums.AuthModulePhoneConfirmationMode

data class AuthContainerState(
    val authState: AuthState = AuthState.Idle,
    val authPhoneConfirmationMode: AuthModulePhoneConfirmationMode = AuthModulePhoneConfirmationMode.AUTHORIZATION,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // writeParcelable records the concrete AuthState type with its fields, so createFromParcel
        // can rebuild the right subtype through the class loader.
        writeParcelable(authState, flags)
        writeString(authPhoneConfirmationMode.name)
    }

    companion object CREATOR : Parcelable.Creator<AuthContainerState> {
        override fun createFromParcel(parcel: Parcel): AuthContainerState = AuthContainerState(
            authState = parcel.readParcelable<AuthState>(AuthContainerState::class.java.classLoader)!!,
            authPhoneConfirmationMode = AuthModulePhoneConfirmationMode.valueOf(parcel.readString()!!),
        )

        override fun newArray(size: Int): Array<AuthContainerState?> {
            return arrayOfNulls(size)
        }
    }
}
