/*
 * Wraps a bottom-sheet alert dialog as a parcelable navigation screen: the constructor values are
 * kept, parcelized with the screen, and passed unchanged to BottomSheetAlertDialog when Content
 * composes.
 */
package ru.sylalio.lanmenix.maincontainer.dialog

import alertdialog.BottomSheetAlertDialog
import androidx.compose.runtime.Composable
import kotlinx.parcelize.Parcelize
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen

@Parcelize
class BottomSheetAlertDialogScreen(
    private val title: Int,
    private val positiveButtonText: Int,
    private val negativeButtonText: Int,
    private val tag: String,
    private val resultContent: String,
) : ParcelableScreen {

    @Composable
    override fun Content() {
        BottomSheetAlertDialog(title, positiveButtonText, negativeButtonText, tag, resultContent)
    }
}
