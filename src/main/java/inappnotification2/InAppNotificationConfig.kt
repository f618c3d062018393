package inappnotification2

/**
 * One in-app notification: its texts and picture, its buttons and how long and how it shows.
 * Entries with the same [key] replace each other in InAppNotificationController.
 */
class InAppNotificationConfig(
    val title: String = "",
    val message: String = "",
    val imageId: Int = -1,
    val imageUrl: String? = null,
    val key: String = "IN_APP_DEFAULT_NOTIFICATION",
    val duration: Long = DEFAULT_DURATION,
    val buttonAction: Pair<String, () -> Unit>? = null,
    val extraAction: Pair<String, () -> Unit>? = null,
    val closeButtonAction: (() -> Unit)? = null,
    val onCancel: (() -> Unit)? = null,
    val isOutsideTouchablePopup: Boolean = false,
    val isFocusablePopup: Boolean = false,
) {

    /** Called when the notification is dismissed. */
    fun cancel() {
        onCancel?.invoke()
    }

    companion object {
        const val DEFAULT_DURATION = 3_000L
    }
}
