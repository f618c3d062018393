/*
 * Shows a stateless Compose screen whose toolbar title and HTML body both come from RemoteConfig,
 * which Koin injects during composition, and lets navigation save and restore it as a Parcelable.
 * The parcel round trip only writes and reads one placeholder int, so a restored screen is a fresh
 * instance with nothing carried over beyond its type.
 */
package ru.sylalio.lanmenix.maincontainer.tutorial

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import org.koin.compose.koinInject
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import toolbar.AppToolbar

internal class OnlinePaymentTutorialScreen : ParcelableScreen {

   @Composable
   override fun Content() {
      // koinInject resolves RemoteConfig from the Koin container while composing, and this one
      // instance supplies both the toolbar title and the message text below.
      val remoteConfig: RemoteConfig = koinInject()

      Column(
         modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
         verticalArrangement = Arrangement.Top,
         horizontalAlignment = Alignment.Start
      ) {
         // The title is the string stored under the tutorial title key, shown with a home button
         // enabled.
         AppToolbar(
            title = remoteConfig.getString(RemoteConfigKey.RC_PROFILE_PAYMENT_TUTORIAL_TITLE),
            showHomeButton = true
         )
         // The tutorial message is configured remotely as HTML
         Text(
            modifier = Modifier
               .fillMaxWidth()
               .padding(16.dp),
            text = AnnotatedString.fromHtml(remoteConfig.getString(RemoteConfigKey.RC_PROFILE_PAYMENT_TUTORIAL_MESSAGE))
         )
      }

   }

   /**
    * Zero means the parcel carries no special objects such as file descriptors.
    */
   override fun describeContents(): Int {
      return 0
   }

   /**
    * Writes one int as a marker. createFromParcel must read exactly as many values, so any value
    * added here needs a matching read there.
    */
   override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(1)
   }

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<OnlinePaymentTutorialScreen> = object : Parcelable.Creator<OnlinePaymentTutorialScreen> {
         override fun createFromParcel(parcel: Parcel): OnlinePaymentTutorialScreen {
            // Consumes the marker and ignores its value, which keeps the parcel's read position in
            // step with writeToParcel.
            parcel.readInt()
            return OnlinePaymentTutorialScreen()
         }

         override fun newArray(size: Int): Array<OnlinePaymentTutorialScreen?> {
            return arrayOfNulls(size)
         }
      }
   }
}
