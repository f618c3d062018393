/*
 * Shows a bottom sheet telling the user they must log in again, with an image and a re-login
 * button. Pressing the button sends the RE_LOGIN_TYPE string into the current result buffer, on a
 * flow keyed by the String class name and TAG. Whoever listens on that same key reacts to it. Like
 * the other stateless sheets, it parcels as a single int marker.
 */
package ru.sylalio.lanmenix.profile.compose.bottomsheets

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.bottomsheet.BottomSheetTextContent
import app.ui2.AppButton
import events.EventWrapper
import resources.R
import navigation.resultbuffer.ResultBuffer
import navigation.currentResultBuffer
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen

class NeedLogoutBottomSheetScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        // The buffer is taken from the composition, so the event goes to whatever buffer is in
        // scope for this screen.
        val logoutFlow = currentResultBuffer()
        BottomSheetTextContent(
            title = stringResource(R.string.need_logout_title),
            subtitle = stringResource(R.string.need_logout_subtitle),
            content = {
                Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                    Image(painter = painterResource(R.drawable.need_logout_image), contentDescription = null)
                    // The click does not pop the sheet itself. Closing it is left to whoever
                    // handles the emitted result.
                    AppButton(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { sendReLoginResult(logoutFlow) }
                    ) { Text(stringResource(R.string.re_login_button)) }
                }
            }
        )
    }

    override fun describeContents(): Int = 0

    // The screen has no state; only a presence marker is written.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {

        /**
         * tryEmit does not suspend, so it can run from a plain click lambda. Its Boolean return is
         * not checked. A receiver must ask getResultFlow for the same type name and TAG pair to
         * see this value, which arrives wrapped in EventWrapper.
         */
        private fun sendReLoginResult(logoutFlow: ResultBuffer) {
            logoutFlow.getResultFlow<String>(
                String::class.java.name,
                TAG
            ).tryEmit(EventWrapper(RE_LOGIN_TYPE))
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<NeedLogoutBottomSheetScreen> {
            override fun createFromParcel(source: Parcel): NeedLogoutBottomSheetScreen {
                // Consumes the marker written by writeToParcel so reading stays aligned with
                // writing.
                source.readInt()
                return NeedLogoutBottomSheetScreen()
            }

            override fun newArray(size: Int): Array<NeedLogoutBottomSheetScreen?> = arrayOfNulls(size)
        }

        private const val TAG = "NeedLogoutBottomSheet:callback"
        /**
         * Public so receivers can compare the received payload against it.
         */
        const val RE_LOGIN_TYPE = "result_re_login_required"
    }
}
