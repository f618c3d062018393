package v80

import android.content.Context
import android.widget.Toast

/** Shows a short message to the user. */
class Messenger(private val context: Context) {
    fun show(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
