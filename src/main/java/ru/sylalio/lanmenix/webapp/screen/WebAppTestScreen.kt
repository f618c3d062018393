/*
 * Parcelable test screen that stacks a toolbar with an empty title and back navigation above a
 * WebAppScreen built from its five constructor values. The column is padded clear of the system
 * bars and spaces the two parts with SpaceBetween.
 */
package ru.sylalio.lanmenix.webapp.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.parcelize.Parcelize
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import toolbar.AppToolbar
import navigation.defaultBackNavigation
import app.webview3.ModuleConfig

@Parcelize
class WebAppTestScreen(
    private val link: String,
    private val linkType: ModuleConfig?,
    private val handlerScope: String?,
    private val paddingTop: Int,
    private val paddingBottom: Int
) : ParcelableScreen {
    @Composable
    override fun Content() {
        Column(
            modifier = Modifier.systemBarsPadding(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            AppToolbar(title = "", showDivider = true, navButton = defaultBackNavigation())

            // remember has no keys, so the WebAppScreen is built once while this screen stays in
            // composition and reused on each recomposition instead of being rebuilt.
            val webAppScreen = remember {
                WebAppScreen(
                    link = link,
                    linkType = linkType,
                    handlerScope = handlerScope,
                    paddingTop = paddingTop,
                    paddingBottom = paddingBottom,
                )
            }
            webAppScreen.Content()
        }
    }
}
