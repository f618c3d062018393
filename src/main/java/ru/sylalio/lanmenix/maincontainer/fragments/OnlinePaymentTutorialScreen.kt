/*
 * Shows a parcelable screen with a title and a message, both taken from remote config strings that
 * Koin provides. The screen holds no state of its own, so each composition reads the current
 * string values. Being parcelable lets a navigation stack save and restore it.
 */
package ru.sylalio.lanmenix.maincontainer.fragments

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp

import designsystem.ScreenTitle

import kotlinx.parcelize.Parcelize

import androidx.compose.foundation.layout.navigationBarsPadding

import org.koin.compose.koinInject

import remoteconfig.RemoteConfigKey
import remoteconfig.RemoteConfigStrings

import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen

@Parcelize
class OnlinePaymentTutorialScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        // koinInject resolves the RemoteConfigStrings instance from the Koin container, and both
        // texts below are read from it.
        val viewModel = koinInject<RemoteConfigStrings>()

        // The navigation bar padding is applied on top of fillMaxSize for the whole column.
        Column(modifier = Modifier.fillMaxSize().navigationBarsPadding()) {
            // The title is passed as a plain string, while the message below is parsed from HTML
            // into styled AnnotatedString text.
            ScreenTitle(
                string = viewModel.getString(RemoteConfigKey.RC_PROFILE_PAYMENT_TUTORIAL_TITLE),
                useVertCenter = true
            )

            // The message text comes as HTML
            Text(
                text = AnnotatedString.fromHtml(
                    viewModel.getString(RemoteConfigKey.RC_PROFILE_PAYMENT_TUTORIAL_MESSAGE)
                ),
                modifier = Modifier.fillMaxWidth().padding(16.dp)
            )
        }
    }
}
