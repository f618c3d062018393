/*
 * Shows a bottom sheet that offers to call a phone line or stay in the app, getting its logger,
 * analytics and config from Koin and its router from the bottom-sheet state. A screen-view event
 * is logged once when the sheet appears. Both buttons track an analytics event and then pop the
 * sheet; the call button first opens the dialer with a number read from remote config. Parceling
 * writes one int that the creator reads and discards before returning a new, stateless instance.
 */
package ru.sylalio.lanmenix.main.dialog

import app.ui.AccessibilityAnnouncer
import analytics4.AnalyticsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.main.dialog.ScreenContent
import events.ScreenEvent
import navigation.compose.Screen
import logging.Logger
import org.koin.compose.koinInject
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.resources2.StringRes
import routing.compose.localBottomSheetState
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import zenvaza.Router

class MakeCallBottomSheetDialogScreen() : ParcelableScreen {

    @Composable
    override fun Content() {
        val logger: Logger = koinInject()
        val analytics: AnalyticsManager = koinInject()
        val config: RemoteConfig = koinInject()
        val router: Router<Screen> = localBottomSheetState
        val context: Context = LocalContext.current

        // Report the screen view once when the sheet is shown
        LaunchedEffect(Unit) {
            logger.log(ScreenEvent("MakeCallBottomSheetDialogFragment"))
        }

        // Keyed on all four captured values, so the lambda is rebuilt only when one changes; the
        // event is tracked and announced before the dialer starts, and the sheet is popped last.
        val onCallAction = remember(
            analytics, context, config, router
        ) {
            {
                analytics.trackCategoryEvent("call_operator_button_clicked", emptyArray(), isImmediate = true)
                AccessibilityAnnouncer.announce(context, context.getString(StringRes.calling_call_center))

                // ACTION_DIAL opens the dialer with the number filled in without placing the call,
                // so no call permission is needed.
                val intent = Intent(Intent.ACTION_DIAL)

                intent.data =
                    Uri.parse("tel:${config.getString(RemoteConfigKey.RC_CALL_CENTER_PHONE_NUMBER)}")

                context.startActivity(intent)
                router.pop()
                // Ends the lambda with Unit so it returns Unit whatever router.pop() returns.
                Unit
            }
        }

        val onStay = remember(analytics, router) {
            {
                analytics.trackCategoryEvent("stay_in_app_button_cliked", emptyArray(), isImmediate = true)
                router.pop()
                Unit
            }
        }

        ScreenContent(onCallAction, onStay)
    }

    // region Parcelable

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Must stay paired with the readInt in createFromParcel so the parcel's read position
        // matches what was written.
        dest.writeInt(1)
    }

    class MakeCallScreenCreator : Parcelable.Creator<MakeCallBottomSheetDialogScreen> {
        override fun createFromParcel(parcel: Parcel): MakeCallBottomSheetDialogScreen {
            parcel.readInt()
            return MakeCallBottomSheetDialogScreen()
        }

        override fun newArray(size: Int): Array<MakeCallBottomSheetDialogScreen?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MakeCallBottomSheetDialogScreen> = MakeCallScreenCreator()
    }

    // endregion

}
