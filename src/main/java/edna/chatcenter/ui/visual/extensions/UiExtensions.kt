/*
 * Gathers independent Android helpers for the chat UI that share no state. Failures inside letTry
 * go both to the logger and to the client exception flow.
 */
package edna.chatcenter.ui.visual.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.visual.uiStyle.settings.UIThemes
import edna.chatcenter.ui.visual.utils.Balloon
import edna.chatcenter.core.chatUpdates.postExceptionToClientFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Returns true only when a UIThemes instance is registered with a non-null darkTheme and the
 * system uiMode reports night mode; the darkTheme value itself is checked only for null.
 */
internal fun Context.isDarkThemeOn(): Boolean {
    val uiStyle: UIThemes? by lazy {
        LocatorContext.locator.resolveInstanceOrNull(UIThemes::class)?.instance as? UIThemes
    }
    return if (uiStyle?.darkTheme != null) this.resources.configuration.uiMode and
        Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    else false
}

internal fun RecyclerView.isScrolling(): Boolean {
    return this.scrollState != RecyclerView.SCROLL_STATE_IDLE
}

/**
 * Any Exception is logged, posted, and turned into null, so a null result can mean either a
 * failure or a block that returned null.
 */
internal fun <T, R> T.letTry(block: (T) -> R): R? {
    return try {
        block(this)
    } catch (ex: Exception) {
        LoggerEdna.error(ex)
        postExceptionToClientFlow(ex)
        null
    }
}

internal fun View.lifecycle(): Lifecycle? {
    return findViewTreeLifecycleOwner()?.lifecycle
}

internal fun openUrl(context: Context, url: String) {
    val toLink = run {
        val parsedUri = Uri.parse(url)
        if (parsedUri.scheme.isNullOrBlank()) {
            Uri.parse("https://$url")
        } else {
            parsedUri
        }
    }
    val intent = Intent(Intent.ACTION_VIEW, toLink)
    // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
    } else {
        Balloon.show(context, "No application support this type of link")
    }
}

/**
 * Each call creates a new scope that no lifecycle owns, and the block runs later on the main
 * dispatcher, not inline.
 */
internal fun withMainThread(block: () -> Unit) {
    CoroutineScope(Dispatchers.Main).launch {
        block()
    }
}
