/*
 * Shows a bottom sheet explaining cashback, with a title, a text that includes the online-payment
 * refund period read from remote config, an image and a button that closes the sheet. The screen
 * holds no state. Its Parcelable methods write a single int and read it back, so any restored copy
 * equals a new one.
 */
package ru.sylalio.lanmenix.profile.compose.bottomsheets

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import app.bottomsheet.BottomSheetTextContent
import app.ui2.AppButton
import org.koin.compose.koinInject
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import resources.R
import navigation.currentRouter
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen

class CashBackInfoBottomSheetScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        // Both values come from the composition. The config is fetched through Koin, and the
        // router is the one in scope where this sheet is shown.
        val remoteConfig = koinInject<RemoteConfig>()
        val router = currentRouter()

        // The refund period is passed as a format argument to the text resource, so the string the
        // config returns is inserted as it is; the resource must keep a matching placeholder.
        BottomSheetTextContent(
            title = stringResource(R.string.cashback_info_title),
            subtitle = stringResource(
                R.string.cashback_info_text,
                remoteConfig.getString(RemoteConfigKey.RC_REFUND_PERIOD_IF_PAY_ONLINE)
            ),
            showIcon = false,
            content = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(R.drawable.cashback_info_image),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(200.dp)
                    )
                    // The button only pops the router, returning to the previous screen without
                    // sending any result.
                    AppButton(
                        modifier = Modifier.fillMaxWidth().padding(
                            top = 16.dp,
                            bottom = 8.dp
                        ),
                        onClick = { router.pop() },
                    ) { Text(stringResource(R.string.cashback_info_button)) }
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
        @JvmField
        val CREATOR = object : Parcelable.Creator<CashBackInfoBottomSheetScreen> {
            override fun createFromParcel(source: Parcel): CashBackInfoBottomSheetScreen {
                // This read consumes the int that writeToParcel wrote, keeping the parcel position
                // in step. If writeToParcel ever writes more or less, this must change to match.
                source.readInt()
                return CashBackInfoBottomSheetScreen()
            }

            // Arrays start as nulls and are filled by the Parcelable machinery.
            override fun newArray(size: Int): Array<CashBackInfoBottomSheetScreen?> =
                arrayOfNulls(size)
        }
    }
}
