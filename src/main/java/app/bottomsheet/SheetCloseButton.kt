package app.bottomsheet

import ru.sylalio.lanmenix.designsystem.bottomsheet.LanmenixBottomSheetView
import ui.bottomsheet.BaseBottomSheetDialog

/** Shows or hides the close button in the sheet's picture (the sheet's root is its LanmenixBottomSheetView). */
fun BaseBottomSheetDialog.setCloseButtonVisible(isVisible: Boolean) {
    (view as? LanmenixBottomSheetView)?.setCloseButtonVisible(isVisible, null)
}
