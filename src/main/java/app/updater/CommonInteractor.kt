package app.updater

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/** The update dialog's message: the text lambda app.updater.UpdateAppDialogSingletons draws (one instance, as the compiler keeps it). */
object CommonInteractor {
    @Suppress("UNCHECKED_CAST")
    val dialogText: @Composable () -> Unit = {
        (UpdateAppDialogSingletons.INSTANCE.contentLambda as (Composer, Int) -> Unit)(currentComposer, 0)
    }
}
