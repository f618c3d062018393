package helpers

import android.content.Context
import inappnotification2.InAppNotificationController

/** A short message over the screen, shown by the app's in-app notifications. */
fun showToast(context: Context, controller: InAppNotificationController, text: String) {
    controller.show(title = text)
}
