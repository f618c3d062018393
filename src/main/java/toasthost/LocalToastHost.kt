package toasthost

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext

/** Shows short messages to the user. */
class ToastHost(private val context: Context) {
    fun show(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

/** The toast host of the current composition, on its context. */
object LocalToastHost {
    val current: ToastHost
        @Composable
        @ReadOnlyComposable
        get() = ToastHost(LocalContext.current)
}
