package components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.webapp.screen.WebAppScreenKt

/**
 * The web app's error state over its page (WebAppScreen's ErrorGroup): a close mark top right ([navigate]: back),
 * the error's picture, title and description and a retry button ([reload]), drawn by WebAppScreenKt.java.
 */
@Composable
fun WebAppActions(reload: () -> Unit, navigate: () -> Unit) {
    WebAppScreenKt.accessErrorGroup(reload, navigate, currentComposer, 0)
}
