/*
 * Keeps the observable list of notification configs that the provider composable draws. show wraps
 * its arguments in an InAppNotificationConfig and passes it to enqueue, which drops any entry with
 * the same key before appending the new one.
 */
package inappnotification2

import androidx.compose.runtime.mutableStateListOf

class InAppNotificationController {
    /**
     * Compose snapshot list: composables that iterate it recompose when entries are added or
     * removed, and the provider removes entries once they are hidden.
     */
    val notifications = mutableStateListOf<InAppNotificationConfig>()

    // A notification replaces any queued one with the same key
    fun enqueue(config: InAppNotificationConfig) {
        notifications.removeIf { it.key == config.key }
        // Appending after the removal moves a re-shown key to the end of the list.
        notifications.add(config)
    }

    fun show(
        title: String,
        message: String = "",
        imageId: Int = -1,
        key: String = "IN_APP_DEFAULT_NOTIFICATION",
        isOutsideTouchablePopup: Boolean = false,
        onCancel: (() -> Unit)? = null
    ) {
        val notification = InAppNotificationConfig(
            title = title,
            message = message,
            imageId = imageId,
            onCancel = onCancel,
            key = key,
            isOutsideTouchablePopup = isOutsideTouchablePopup
        )
        enqueue(notification)
    }

}
