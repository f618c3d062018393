package app.updater

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.chat.pharmacist.Typography2
import app.price.TextStyleHelper
import ru.sylalio.lanmenix.R

/** The update dialog's message, full width in the primary text style (one instance, as the compiler keeps it). */
object CommonInteractor {
    val dialogText: @Composable () -> Unit = {
        Text(
            stringResource(R.string.update_app_text),
            Modifier.fillMaxWidth(),
            style = TextStyleHelper.primaryStyle(Typography2.typography)
        )
    }
}
