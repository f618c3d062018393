/*
 * Holds the loaders' tints and drawable ids as mutable fields, and each tint is copied from the
 * theme once, when the component is built.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.loadingIndicator

import android.content.Context
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatColors

/** The loaders' tints and images, read once from the theme's colours. */
class LoadingIndicatorComponent(internal val context: Context, colors: ChatColors) {
    var pageTintColor: Int = colors.main
    var incomingMessageTintColor: Int = colors.main
    /**
     * Taken from getOutgoingText(), which is outgoingBubbleTextColor at construction time.
     */
    var outgoingMessageTintColor: Int = colors.getOutgoingText()
    var searchTintColor: Int = colors.searchingProgressLoader
    var loaderImage: Int = R.drawable.ecc_im_loading_themed
    var searchLoaderImage: Int = R.drawable.ecc_im_loading
}
