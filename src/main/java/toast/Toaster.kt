package toast

import android.content.Context
import android.widget.Toast

/** Short messages as toasts. */
class Toaster(private val context: Context) {
    fun show(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

/** The toaster of [context], made on first use. */
fun injectToaster(context: Context): Lazy<Toaster> = lazy { Toaster(context) }
