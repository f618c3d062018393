package app.payment

/**
 * Asks the SDK's host to show its bottom sheet [target]; [animated] tells whether it slides in.
 */
data class ShowBottomSheet(val target: ScreenTarget, val animated: Boolean) : SdkAction()
