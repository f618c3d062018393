/*
 * Builds a snackbar whose text joins the title and description, then dismisses it from a lifecycle
 * coroutine after the builder's duration instead of using the snackbar's own timeout.
 */
package snackbar

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** A message over a screen: title, text and icon; it closes after its duration. */
class AppSnackbar private constructor(private val snackbar: Snackbar, private val builder: Builder) {

    fun show() {
        snackbar.show()
        // The coroutine belongs to the lifecycle scope, so it is cancelled and never dismisses if
        // that lifecycle is destroyed first.
        builder.lifecycleScope.launch {
            delay(builder.duration)
            snackbar.dismiss()
        }
    }

    class Builder(
        val context: Context,
        val snackbarContainer: View,
        val lifecycleScope: LifecycleCoroutineScope,
    ) {
        private var title: String? = null
        private var description: String? = null
        private var icon: Int = 0
        /**
         * Milliseconds, as delay takes them; the default of 3000 closes the snackbar after three
         * seconds.
         */
        internal var duration: Long = 3000L

        fun title(title: String) = apply { this.title = title }
        fun description(description: String) = apply { this.description = description }
        fun icon(icon: Int) = apply { this.icon = icon }
        fun duration(duration: Long) = apply { this.duration = duration }

        fun build(): AppSnackbar {
            // Null parts are dropped: a title alone gives just the title, both give title,
            // newline, description, and neither gives empty text.
            val text = listOfNotNull(title, description).joinToString("\n")
            // LENGTH_INDEFINITE leaves the closing entirely to the delayed dismiss in show().
            val snackbar = Snackbar.make(snackbarContainer, text, Snackbar.LENGTH_INDEFINITE)
            return AppSnackbar(snackbar, this)
        }
    }
}
