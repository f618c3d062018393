/*
 * Holds the download button's drawable ids and tints as mutable fields. The three state tints copy
 * colors.main once, at construction, and the background tint is a fixed colour resource.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.circularProgressButton

import android.content.Context
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatColors

/** The file download button's images and tints per state (start, in progress, completed). */
class CircularProgressButtonComponent(internal val context: Context, colors: ChatColors) {
    /**
     * Drawable resource ids, one per state; reassign a field to swap that state's image.
     */
    var progressButtonStartImage: Int = R.drawable.ecc_ic_file_download_white_24dp
    var progressButtonInProgressImage: Int = R.drawable.ecc_ic_clear_36dp
    var progressButtonCompletedImage: Int = R.drawable.ecc_ic_file_fill_36dp
    /**
     * A copy of colors.main taken at construction; later changes to colors.main are not seen here.
     */
    var progressButtonStartTint: Int = colors.main
    var progressButtonInProgressTint: Int = colors.main
    var progressButtonCompletedTint: Int = colors.main
    var progressButtonBackgroundTint: Int = R.color.ecc_progress_button_background
}
