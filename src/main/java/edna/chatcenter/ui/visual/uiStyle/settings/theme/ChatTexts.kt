/*
 * Holds optional Android string resource IDs for the chat screen's texts, one nullable Int per
 * text, so a theme can name which string resources to use. Every property defaults to null, so an
 * instance built with no arguments sets none of them.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.theme

import androidx.annotation.StringRes

data class ChatTexts(
    @StringRes var voiceMessageIsProcessing: Int? = null,
    @StringRes var askForRate: Int? = null,
    @StringRes var thanksForRate: Int? = null,
    @StringRes var from: Int? = null,
    @StringRes var approveRequestToResolveThread: Int? = null,
    @StringRes var denyRequestToResolveThread: Int? = null,
    @StringRes var requestToResolveThread: Int? = null,
    @StringRes var permissionDescriptionAlertTitle: Int? = null,
    @StringRes var permissionDescriptionAlertMessage: Int? = null,
    @StringRes var welcomeScreenTitle: Int? = null,
    @StringRes var welcomeScreenSubtitle: Int? = null,
    @StringRes var inputTextHint: Int? = null,
    @StringRes var searchTextHint: Int? = null,
    @StringRes var allow: Int? = null,
    @StringRes var close: Int? = null,
    @StringRes var retry: Int? = null,
    @StringRes var chatNavigationBarTitle: Int? = null,
    @StringRes var chatNavigationBarSubtitle: Int? = null,
    @StringRes var defaultPushTitle: Int? = null,
    @StringRes var camera: Int? = null,
    @StringRes var file: Int? = null,
    @StringRes var gallery: Int? = null,
    @StringRes var searchMessageHint: Int? = null,
    @StringRes var searchResultNoItems: Int? = null,
    @StringRes var settingsNotLoadedToastErrorText: Int? = null,
    @StringRes var historyNotLoadedToastErrorText: Int? = null,
    @StringRes var attachmentSettingsNotLoadedToastErrorText: Int? = null,
    @StringRes var libraryNotInitializedToastErrorText: Int? = null,
    @StringRes var networkErrorText: Int? = null,
    @StringRes var disabledInputMessageText: Int? = null,
    @StringRes var voiceMessage: Int? = null,
    @StringRes var imageMessage: Int? = null
)
