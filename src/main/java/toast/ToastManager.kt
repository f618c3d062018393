package toast

import android.content.Context
import androidx.annotation.StringRes

/** Shows a string resource as a toast ([Toaster]). */
class ToastManager(private val context: Context) {
    fun show(@StringRes message: Int) = Toaster(context).show(context.getString(message))
}
