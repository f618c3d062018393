/*
 * Shows a fixed sample screen with three InAppNotificationContent cards under an AppToolbar
 * header, each built from an InAppNotificationConfig that varies only in which action it supplies.
 * Every callback is an empty lambda, so tapping a button, the close control or the card has no
 * effect. The class has no state; its Parcelable support writes one int and restores a new
 * instance after reading that int back.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import toolbar.AppToolbar
import inappnotification2.InAppNotificationConfig
import inappnotification2.InAppNotificationContent
import app.resources2.DrawableIds
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import app.chat.pharmacist.ColorTokens

/**
 * Has no fields; all content is hard-coded in Content.
 */
class NotificationSampleScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        // Padding precedes background, so the white fill stops at the status-bar inset.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .background(ColorTokens.colorWhite),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AppToolbar(title = "Notification")

            // This column has no verticalScroll, so cards taller than the weighted height cannot
            // be scrolled into view; the two padding calls combine into 16 dp on each side and 24
            // dp on top.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp)
                    .padding(top = 24.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {

                // buttonAction receives a Pair, built with to, of the label and an empty action.
                InAppNotificationContent(
                    inAppNotificationConfig = InAppNotificationConfig(
                        title = "Title",
                        message = "Description",
                        buttonAction = "Button" to {},
                        closeButtonAction = {},
                        imageId = DrawableIds.notification_image
                    ),
                    onNotificationItemClick = {},
                )

                // Same as the first card except that the label and action pair goes to extraAction
                // instead of buttonAction.
                InAppNotificationContent(
                    inAppNotificationConfig = InAppNotificationConfig(
                        title = "Title",
                        message = "Description",
                        extraAction = "Button" to {},
                        closeButtonAction = {},
                        imageId = DrawableIds.notification_image
                    ),
                    onNotificationItemClick = {},
                )

                // Passes neither buttonAction nor extraAction, leaving only the close action and
                // the image.
                InAppNotificationContent(
                    inAppNotificationConfig = InAppNotificationConfig(
                        title = "Title",
                        message = "Description",
                        closeButtonAction = {},
                        imageId = DrawableIds.notification_image
                    ),
                    onNotificationItemClick = {},
                )
            }
        }
    }

    /**
     * 0 means the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes one int as the entire payload; createFromParcel must read exactly one int to
        // match.
        parcel.writeInt(1)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NotificationSampleScreen> =
            object : Parcelable.Creator<NotificationSampleScreen> {
                override fun newArray(size: Int): Array<NotificationSampleScreen?> {
                    return arrayOfNulls(size)
                }

                override fun createFromParcel(parcel: Parcel): NotificationSampleScreen {
                    // Discards the int; a fresh instance is equivalent because nothing was saved.
                    parcel.readInt()
                    return NotificationSampleScreen()
                }
            }
    }
}
