/*
 * Holds search styling. The search bar is the one required part; the background colour, search and
 * clear-input buttons and loader stay null unless set.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.flows

import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.loadingIndicator.LoadingIndicatorChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.SearchChatComponent

import java.io.Serializable

/**
 * Java serialization of an instance succeeds only if each non-null property value is itself
 * serializable.
 */
data class SearchFlow(
    var searchBar: SearchChatComponent,
    var backgroundColor: Int? = null,
    var searchButton: IconButtonChatStyle? = null,
    var loaderStyle: LoadingIndicatorChatStyle? = null,
    var clearInputBtn: IconButtonChatStyle? = null
) : Serializable
