package edna.chatcenter.ui.visual.uiStyle.settings.theme

import androidx.annotation.StringRes as TextResource

data class ChatTexts(
    @TextResource var voiceMessageIsProcessing: Int? = null,
    @TextResource var askForRate: Int? = null,
    @TextResource var thanksForRate: Int? = null,
    @TextResource var from: Int? = null,
    @TextResource var approveRequestToResolveThread: Int? = null,
    @TextResource var denyRequestToResolveThread: Int? = null,
    @TextResource var requestToResolveThread: Int? = null,
    @TextResource var permissionDescriptionAlertTitle: Int? = null,
    @TextResource var permissionDescriptionAlertMessage: Int? = null,
    @TextResource var welcomeScreenTitle: Int? = null,
    @TextResource var welcomeScreenSubtitle: Int? = null,
    @TextResource var inputTextHint: Int? = null,
    @TextResource var searchTextHint: Int? = null,
    @TextResource var allow: Int? = null,
    @TextResource var close: Int? = null,
    @TextResource var retry: Int? = null,
    @TextResource var chatNavigationBarTitle: Int? = null,
    @TextResource var chatNavigationBarSubtitle: Int? = null,
    @TextResource var defaultPushTitle: Int? = null,
    @TextResource var camera: Int? = null,
    @TextResource var file: Int? = null,
    @TextResource var gallery: Int? = null,
    @TextResource var searchMessageHint: Int? = null,
    @TextResource var searchResultNoItems: Int? = null,
    @TextResource var settingsNotLoadedToastErrorText: Int? = null,
    @TextResource var historyNotLoadedToastErrorText: Int? = null,
    @TextResource var attachmentSettingsNotLoadedToastErrorText: Int? = null,
    @TextResource var libraryNotInitializedToastErrorText: Int? = null,
    @TextResource var networkErrorText: Int? = null,
    @TextResource var disabledInputMessageText: Int? = null,
    @TextResource var voiceMessage: Int? = null,
    @TextResource var imageMessage: Int? = null
)
