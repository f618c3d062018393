/*
 * Shows a sample screen with a toolbar titled "Chat" above three status samples, and lets the
 * screen be written to and restored from a Parcel. The screen has no fields, so the parcel carries
 * only one int, which the creator reads back and discards before building a new instance. The
 * write and the read must stay paired so the parcel position stays in step.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import app.chat.pharmacist.ColorTokens
import status.StatusSample
import toolbar.AppToolbar
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ChatScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .systemBarsPadding()
                .background(ColorTokens.colorWhite),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AppToolbar(title = "Chat")
            // The inner column takes all the height left under the toolbar through weight, and
            // indents its samples by 16.dp on each side.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                StatusSample(0, false, "Normal/Offline")
                StatusSample(0, true, "Normal/Online")
                StatusSample(1, true, "Normal/Message")
            }
        }
    }


    /**
     * Writes one int, 1, which ParcelCreator.createFromParcel reads and ignores, because the
     * screen has no state of its own to save.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatScreen> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ChatScreen> {
        override fun createFromParcel(parcel: Parcel): ChatScreen {
            // The read keeps the parcel position matched to the single int written in
            // writeToParcel; the value itself is not used.
            parcel.readInt()
            return ChatScreen()
        }

        override fun newArray(size: Int): Array<ChatScreen?> {
            return arrayOfNulls(size)
        }
    }
}
