/*
 * Shows an organization's info as a bottom-sheet screen. Clicking its text starts an ACTION_VIEW
 * intent for the organization's site, and a copy button appears when erid is non-empty. A screen
 * event is logged on resume. The screen is parcelable: writeToParcel stores only the
 * OrganizationInfo, and the companion CREATOR rebuilds the screen from it, so writing and reading
 * must stay in the same order.
 */
package ru.sylalio.lanmenix.main.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources2.CopyToClipboardIcon
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.ui.compose.observeLifecycle
import events.ScreenEvent
import logging.Logger
import org.koin.compose.koinInject
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo
import app.bottomsheet.OrganizationInfoSheet

class BannerInfoBottomSheetScreen(
    private val organizationInfo: OrganizationInfo
) : ParcelableScreen {
    companion object {
        /**
         * Starts an ACTION_VIEW activity from the given context, using the URI parsed from the
         * screen's organizationInfo.site.
         */
        private fun openUrl(context: Context, screen: BannerInfoBottomSheetScreen, url: String) {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(screen.organizationInfo.site),
            ).also {
                // Nothing is opened when no installed app handles ACTION_VIEW for the parsed URI.
                try {
                    context.startActivity(it)
                } catch (e: ActivityNotFoundException) {
                }
            }
        }

        /**
         * Logs a ScreenEvent named BannerInfoBottomSheetScreen through the given logger.
         */
        private fun openScreen(logger: Logger) = logger.log(
            event = ScreenEvent("BannerInfoBottomSheetScreen")
        )

        @JvmField
        val CREATOR: Parcelable.Creator<BannerInfoBottomSheetScreen> = ParcelCreator()
    }

    override val key: String
        get() = super.key

    class ParcelCreator : Parcelable.Creator<BannerInfoBottomSheetScreen> {
        override fun createFromParcel(parcel: Parcel): BannerInfoBottomSheetScreen {
            // Reads back the single value that writeToParcel wrote; the !! throws
            // NullPointerException if the parcel holds null there.
            val organizationInfo = parcel.readParcelable<OrganizationInfo>(BannerInfoBottomSheetScreen::class.java.classLoader)!!
            return BannerInfoBottomSheetScreen(organizationInfo)
        }

        override fun newArray(size: Int): Array<BannerInfoBottomSheetScreen?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    @Composable
    override fun Content() {
        val context = LocalContext.current
        OrganizationInfoSheet(
            info = organizationInfo,
            onClickText = { openUrl(context, this, it) }
        )
        // The ad marker can be copied to the clipboard ("copied" shown for 3 s), as the legacy
        // BannerInfoBottomSheet allowed.
        if (organizationInfo.erid.isNotEmpty()) {
            Box(Modifier.padding(start = 16.dp, bottom = 16.dp)) { CopyToClipboardIcon(organizationInfo.erid) }
        }
        val logger = koinInject<Logger>()

        // Logging runs from the onResume callback, so the event is recorded on resume rather than
        // on first composition.
        observeLifecycle(
            onResume = { openScreen(logger) }
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(organizationInfo, flags)
    }
}
