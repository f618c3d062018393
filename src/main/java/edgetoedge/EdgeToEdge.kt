package edgetoedge

import android.app.Activity
import android.view.View

/** Lays a screen out under the system bars with its content kept clear of them. */
interface EdgeToEdge {
    fun setup(root: View, activity: Activity)
}
