// Stands in for the edna chat SDK's Balloon (not in the tree): shows a short message to the user.
package edna.chatcenter.ui.visual.utils

import android.content.Context
import android.widget.Toast

object Balloon {
	fun show(context: Context, message: String) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
	}
}
