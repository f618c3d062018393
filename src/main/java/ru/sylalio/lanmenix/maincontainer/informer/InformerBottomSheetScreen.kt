/*
 * Shows an informer bottom sheet with a title, a description and one action cell, and decides on
 * click where that action leads. Content takes the back-navigation callback from
 * defaultBackNavigation and uses it both as the dismiss handler and as the last step of every
 * click path. The click handler picks a branch by which of the three URL strings are blank. A
 * non-blank webViewUrl always just runs the callback. Otherwise browserUrl wins over deeplink.
 */
package ru.sylalio.lanmenix.maincontainer.informer

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import bottomsheet.EaptekaBottomSheetContent
import app.ui2.CellInfoBase
import kotlinx.parcelize.Parcelize
import navigation.defaultBackNavigation
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen

@Parcelize
class InformerBottomSheetScreen(
    private val title: String,
    private val description: String,
    private val button: String,
    private val webViewUrl: String,
    private val deeplink: String,
    private val browserUrl: String
    ) : ParcelableScreen {

    private fun openDeeplink(context: Context, onResult: () -> Unit) {
        // startActivity throws ActivityNotFoundException if no app handles the URI; it is
        // caught here so onResult is still reached.
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)))
        } catch (e: ActivityNotFoundException) {
            // No installed app can open the URI; the sheet still closes.
        }
        onResult()
    }

    /**
     * Follows the same flow as openDeeplink, but launches browserUrl instead.
     */
    private fun openBrowser(context: Context, onResult: () -> Unit) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(browserUrl)))
        } catch (e: ActivityNotFoundException) {
            // No installed app can open the URI; the sheet still closes.
        }
        onResult()
    }

    /**
     * Only navigates back; no URL is opened here, so the branches that depend on webViewUrl launch
     * nothing themselves.
     */
    private fun invokeCallback(onResult: () -> Unit) {
        onResult()
    }

    @Composable
    override fun Content() {
        val context = LocalContext.current
        // One callback serves dismiss and every click path, so each button press ends by
        // navigating back exactly once.
        val onResult = defaultBackNavigation()

        fun onButtonClick() {
            // Example: with webViewUrl blank and both deeplink and browserUrl set, the "Browser
            // или Deeplink" row matches and only the browser is opened. With all three blank, the
            // else branch just closes the sheet.
            when {
                // только Браузер
                webViewUrl.isBlank() && deeplink.isBlank() && browserUrl.isNotBlank() -> openBrowser(context, onResult)
                // только Локальный экран
                webViewUrl.isNotBlank() && deeplink.isBlank() && browserUrl.isBlank() -> invokeCallback(onResult)
                // только Deeplink
                webViewUrl.isBlank() && deeplink.isNotBlank() && browserUrl.isBlank() -> openDeeplink(context, onResult)
                // Browser или Deeplink
                webViewUrl.isBlank() && deeplink.isNotBlank() && browserUrl.isNotBlank() -> openBrowser(context, onResult)
                // Browser или Локальный экран
                webViewUrl.isNotBlank() && deeplink.isBlank() && browserUrl.isNotBlank() -> invokeCallback(onResult)
                // Deeplink или Локальный экран
                webViewUrl.isNotBlank() && deeplink.isNotBlank() && browserUrl.isBlank() -> invokeCallback(onResult)
                // Browser или Deeplink или Локальный экран
                webViewUrl.isNotBlank() && deeplink.isNotBlank() && browserUrl.isNotBlank() -> invokeCallback(onResult)

                else -> onResult()
            }
        }

        @Composable
        fun ColumnScope.bottomSheetContent() {
            // This cell is the sheet's only action; its text comes from button, and tapping it
            // runs onButtonClick.
            CellInfoBase(
                text = button,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp, bottom = 8.dp),
                onClick = { onButtonClick() }
            )
        }

        // Dismissing the sheet without tapping the cell calls the same onResult, so no URL is
        // opened on that path.
        EaptekaBottomSheetContent(
            title = title,
            description = description,
            onDismiss = onResult,
            content = { bottomSheetContent() }
        )
    }
}
