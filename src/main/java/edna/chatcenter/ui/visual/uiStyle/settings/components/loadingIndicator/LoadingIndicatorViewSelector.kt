/*
 * Maps each LoadingIndicatorEnum value to a new LoadingIndicatorChatStyle built from the
 * LoadingIndicatorComponent. The page, incoming and outgoing indicators differ only in their tint
 * color and all share loaderImage.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.loadingIndicator

class LoadingIndicatorViewSelector(private val component: LoadingIndicatorComponent) {

    fun get(key: LoadingIndicatorEnum): LoadingIndicatorChatStyle {

        return when (key) {
            LoadingIndicatorEnum.PAGE -> {
                LoadingIndicatorChatStyle(
                    component.pageTintColor,
                    component.loaderImage
                )
            }
            LoadingIndicatorEnum.INCOMING_MESSAGE -> {
                LoadingIndicatorChatStyle(
                    component.incomingMessageTintColor,
                    component.loaderImage
                )
            }
            LoadingIndicatorEnum.OUTGOING_MESSAGE -> {
                LoadingIndicatorChatStyle(
                    component.outgoingMessageTintColor,
                    component.loaderImage
                )
            }
            // Only the search indicator takes its own image, searchLoaderImage, in addition to its
            // own tint, searchTintColor.
            LoadingIndicatorEnum.SEARCH -> {
                LoadingIndicatorChatStyle(
                    component.searchTintColor,
                    component.searchLoaderImage
                )
            }
        }
    }
}
