/*
 * Builds every style object the chat screens need from one ChatComponents bundle, as soon as the
 * object is constructed. The init block calls create, which wraps each component group in a view
 * selector and looks up styles by enum key. It then assembles them into per-screen groups (chat,
 * search, gallery, image viewer, files, popups, balloons, bottom attachment menu) and stores each
 * in a lateinit property. All eight properties are assigned before the constructor returns. Some
 * inputs are changed in place rather than copied: components.navigationBarStyle is edited in place
 * before later copies are taken from it.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.flows

import edna.chatcenter.ui.visual.uiStyle.settings.compat.CircularProgressButtonStyle
import edna.chatcenter.ui.visual.uiStyle.settings.compat.FilesFlow
import edna.chatcenter.ui.visual.uiStyle.settings.compat.GalleryFlow
import edna.chatcenter.ui.visual.uiStyle.settings.compat.ImageFlow
import edna.chatcenter.ui.visual.uiStyle.settings.compat.QuoteViewStyle
import edna.chatcenter.ui.visual.uiStyle.settings.compat.SearchResultsStyle
import edna.chatcenter.ui.visual.uiStyle.settings.compat.SystemMessagesConfig
import edna.chatcenter.ui.visual.uiStyle.settings.compat.WelcomeScreenStyle
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.settings.components.ChatComponents
import edna.chatcenter.ui.visual.uiStyle.settings.components.bubble.BubbleStyleEnum
import edna.chatcenter.ui.visual.uiStyle.settings.components.bubble.BubbleViewSelector
import edna.chatcenter.ui.visual.uiStyle.settings.components.circularProgressButton.CircularProgressButtonComponent
import edna.chatcenter.ui.visual.uiStyle.settings.components.circularProgressButton.CircularProgressButtonStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonEnum
import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonViewSelector
import edna.chatcenter.ui.visual.uiStyle.settings.components.image.ImageStyleEnum
import edna.chatcenter.ui.visual.uiStyle.settings.components.image.ImageViewSelector
import edna.chatcenter.ui.visual.uiStyle.settings.components.input.InputStyleEnum
import edna.chatcenter.ui.visual.uiStyle.settings.components.input.InputViewSelector
import edna.chatcenter.ui.visual.uiStyle.settings.components.loadingIndicator.LoadingIndicatorEnum
import edna.chatcenter.ui.visual.uiStyle.settings.components.loadingIndicator.LoadingIndicatorViewSelector
import edna.chatcenter.ui.visual.uiStyle.settings.components.pushes.PushesStyleEnum
import edna.chatcenter.ui.visual.uiStyle.settings.components.pushes.PushesViewSelector
import edna.chatcenter.ui.visual.uiStyle.settings.components.textButton.TextButtonEnum
import edna.chatcenter.ui.visual.uiStyle.settings.components.textButton.TextButtonViewSelector
import edna.chatcenter.ui.visual.uiStyle.settings.components.textChat.TextStyleEnum
import edna.chatcenter.ui.visual.uiStyle.settings.components.textChat.TextViewSelector
import edna.chatcenter.ui.visual.uiStyle.settings.components.textImage.TextImageEnum
import edna.chatcenter.ui.visual.uiStyle.settings.components.textImage.TextImageViewSelector
import edna.chatcenter.ui.visual.uiStyle.settings.configs.MessagesConfig
import edna.chatcenter.ui.visual.uiStyle.settings.configs.SystemMessagesConfig
import edna.chatcenter.ui.visual.uiStyle.settings.styles.BalloonsChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatDateTextStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatTextStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.InputChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.InputViewStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.LoaderChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.PermissionDescriptionPopupStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.QuoteViewStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.SearchChatComponent
import edna.chatcenter.ui.visual.uiStyle.settings.styles.SearchResultsStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.SurveyStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.WelcomeScreenStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.FileMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.ImageMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.VoiceMessageStyle

import java.io.Serializable

/**
 * As a data class, equals, hashCode, toString and copy use only components, because the flow
 * properties are declared in the body. copy() calls the primary constructor, so it runs create
 * again and builds fresh flows. Java deserialization does not run this constructor or init block,
 * so the flow fields are restored from the stream rather than rebuilt.
 */
data class ChatFlows(val components: ChatComponents) : Serializable {
    /**
     * The lateinit properties have no initializer, so the constructor does not touch them before
     * the init block. They are assigned only inside create, which the init block runs. Reading one
     * is therefore safe on any instance this constructor built. Reassigning one from outside
     * replaces it without rebuilding the others.
     */
    lateinit var chatFlow: ChatFlow
    lateinit var searchFlow: SearchFlow
    lateinit var galleryFlow: GalleryFlow
    lateinit var imageFlow: ImageFlow
    lateinit var filesFlow: FilesFlow
    lateinit var popupsFlow: PopupsFlow
    lateinit var balloonsChatStyle: BalloonsChatStyle
    lateinit var bottomMenuChatFlow: BottomMenuChatFlow


    /**
     * Runs the whole style assembly once per construction, using the constructor's components
     * argument.
     */
    init {
        create(components)
    }

    /**
     * Builds every selector once and shares it across all the flows below. The steps run in a
     * fixed order: chatFlow edits components.navigationBarStyle in place. The gallery and files
     * flows copy that same object afterwards, so they start from the edited header, subtitle and
     * status bar values.
     */
    private fun create(components: ChatComponents) {
        val context = components.context
        // The icon-button and text-button selectors are the only two selectors given the context
        // as well as their component. The other selectors receive only their component.
        val iconButtonSelector = IconButtonViewSelector(context, components.iconButtonComponent)
        val loadingIndicatorSelector = LoadingIndicatorViewSelector(components.loadingIndicatorComponent)
        val textSelector = TextViewSelector(components.textComponent)
        val inputSelector = InputViewSelector(components.inputTextComponent)
        val textButtonSelector = TextButtonViewSelector(context, components.textButtonComponent)
        val imageSelector = ImageViewSelector(components.imageComponent)
        val bubbleSelector = BubbleViewSelector(components.bubbleComponent)
        val pushesViewSelector = PushesViewSelector(components.pushesComponent)
        val textImageSelector = TextImageViewSelector(components.textImageComponent)

        // Style set for the user's own messages, keyed with OUTGOING entries. The same object is
        // later passed as outgoingMessagesStyle and is also the base that errorMessagesStyle
        // copies. Edits to it therefore affect both, except for the fields the error copy
        // overrides. The voice loader uses the file-icon size and the file loader uses the
        // operator-photo size. The generic progress-button loader passes only an indicator.
        val messagesConfig = MessagesConfig(
            outgoingMessage = textSelector.get(TextStyleEnum.OUTGOING_MESSAGE),
            outgoingTime = textSelector.get(TextStyleEnum.OUTGOING_TIME),
            imagesOutgoingTime = textSelector.get(TextStyleEnum.IMAGES_OUTGOING_TIME),
            openGraphOutgoingTime = textSelector.get(TextStyleEnum.OPEN_GRAPH_TIME_OUTGOING),
            openGraphOutgoingTitle = textSelector.get(TextStyleEnum.OPEN_GRAPH_TITLE_OUTGOING),
            openGraphOutgoingDescription = textSelector.get(TextStyleEnum.OPEN_GRAPH_DESCRIPTION_OUTGOING),
            openGraphOutgoingLink = textSelector.get(TextStyleEnum.OPEN_GRAPH_LINK_OUTGOING),
            errorText = textSelector.get(TextStyleEnum.ERROR_TEXT),
            errorIcon = imageSelector.get(ImageStyleEnum.ERROR_ICON),
            unsentMessageIcon = imageSelector.get(ImageStyleEnum.INFO_ICON),
            quoteHeader = textSelector.get(TextStyleEnum.QUOTE_HEADER_OUTGOING),
            quoteText = textSelector.get(TextStyleEnum.QUOTE_TEXT_OUTGOING),
            quoteTextForImage = textSelector.get(TextStyleEnum.QUOTE_TEXT_OUTGOING_IMAGE),
            quoteTextForVoice = textSelector.get(TextStyleEnum.QUOTE_TEXT_OUTGOING_VOICE),
            quoteTo = textSelector.get(TextStyleEnum.QUOTE_TO_OUTGOING),
            quoteFileSpecs = textSelector.get(TextStyleEnum.QUOTE_FILE_SPECS_OUTGOING),
            quoteSentAt = textSelector.get(TextStyleEnum.QUOTE_SEND_AT_OUTGOING),
            quoteBackground = imageSelector.get(ImageStyleEnum.QUOTE_BACKGROUND),
            quoteDelimiter = imageSelector.get(ImageStyleEnum.QUOTE_DELIMITER),
            quoteVoiceImage = imageSelector.get(ImageStyleEnum.QUOTE_VOICE),
            quoteFileImage = imageSelector.get(ImageStyleEnum.QUOTE_FILE),
            quoteImage = imageSelector.get(ImageStyleEnum.QUOTE_IMAGE),
            imageMessagesStyle = ImageMessageStyle(loader = LoaderChatStyle(
                loadingIndicator = loadingIndicatorSelector.get(LoadingIndicatorEnum.OUTGOING_MESSAGE),
                loaderText = textSelector.get(TextStyleEnum.LOADER_OUTGOING_MESSAGE))),
            voiceMessagesStyle = VoiceMessageStyle(
                playPauseButtonStyle = iconButtonSelector.get(IconButtonEnum.PLAY_PAUSE_OUTGOING),
                loader = LoaderChatStyle(
                    loadingIndicator = loadingIndicatorSelector.get(LoadingIndicatorEnum.OUTGOING_MESSAGE),
                    userImageSize = R.dimen.ecc_file_icon_size),
                fileSize = textSelector.get(TextStyleEnum.FILES_AND_MEDIA_SIZE),
                audioStatus = textSelector.get(TextStyleEnum.AUDIO_STATUS)),
            fileMessagesStyles = FileMessageStyle(loader = LoaderChatStyle(
                loadingIndicator = loadingIndicatorSelector.get(LoadingIndicatorEnum.OUTGOING_MESSAGE),
                userImageSize = R.dimen.ecc_operator_photo_size),
                fileTitle = textSelector.get(TextStyleEnum.USER_FILE_HEADER),
                fileSize = textSelector.get(TextStyleEnum.USER_FILE_SIZE)),
            bubble = bubbleSelector.get(BubbleStyleEnum.OUTGOING_BUBBLE),
            messageStatusesStyle = components.messageStatusesComponent.style,
            progressButtonLoading = LoaderChatStyle(loadingIndicator = loadingIndicatorSelector.get(LoadingIndicatorEnum.OUTGOING_MESSAGE)),
            circularProgressButtonStyle = getCircularProgressButtonStyle(components.circularProgressButtonComponent),
            markdownConfig = components.textComponent.markdownConfig
        )

        // Main chat screen styles. incomingMessagesStyle reuses MessagesConfig with the same
        // parameter names as the outgoing set, but with INCOMING or OPERATOR keys.
        // unreadScheduleMessagesCount and unreadMessagesCount both read the UNREAD_MESSAGES_COUNT
        // key. getCircularProgressButtonStyle is called again for the incoming set, which gives a
        // separate object with the same values. dateMessageText casts the DATE_MESSAGE style to
        // ChatDateTextStyle, so the cast throws ClassCastException if the selector returns another
        // TextStyle subtype.
        val chatFlow = ChatFlow(
            typing = textSelector.get(TextStyleEnum.TYPING),
            unreadMessagesCount = textSelector.get(TextStyleEnum.UNREAD_MESSAGES_COUNT),
            unreadScheduleMessagesCount = textSelector.get(TextStyleEnum.UNREAD_MESSAGES_COUNT),
            chip = textSelector.get(TextStyleEnum.CHIP),
            buttonsSurveyButtons = textSelector.get(TextStyleEnum.BUTTONS_SURVEY_BUTTON_TEXT),
            buttonsSurveyQuestionText = textSelector.get(TextStyleEnum.BUTTONS_SURVEY_QUESTION_TEXT),

            pageLoader = LoaderChatStyle(loadingIndicator = loadingIndicatorSelector.get(LoadingIndicatorEnum.PAGE),
                userImageSize = R.dimen.ecc_progressBar,
                loaderText = textSelector.get(TextStyleEnum.LOADER_PAGE)),
            navigationBarStyle = components.navigationBarStyle.apply {
                // apply edits components.navigationBarStyle itself, not a copy. A null header or
                // subtitle text is first replaced with an empty ChatTextStyle. Without that, the
                // safe calls below would silently skip the textResId assignment and the toolbar
                // would get no title resource.
                if (toolbarHeaderText.text == null) {
                    toolbarHeaderText.text = ChatTextStyle()
                }
                if (toolbarSubtitleText.text == null) {
                    toolbarSubtitleText.text = ChatTextStyle()
                }
                // Overwrites any textResId already on the navigation bar with the ids from
                // chatMainComponent. This happens on every create run, including after copy().
                toolbarHeaderText.text?.textResId = components.chatMainComponent.chatNavigationBarTitleText
                toolbarSubtitleText.text?.textResId = components.chatMainComponent.chatNavigationBarSubtitleText
                // The status bar colour on the shared navigation bar style comes from the main
                // chat component. It is set here, before the copies taken later in create.
                statusBarColor = components.chatMainComponent.statusBarColor
            },
            incomingMessagesStyle = MessagesConfig(
                outgoingMessage = textSelector.get(TextStyleEnum.INCOMING_MESSAGE),
                outgoingTime = textSelector.get(TextStyleEnum.INCOMING_TIME),
                imagesOutgoingTime = textSelector.get(TextStyleEnum.IMAGES_INCOMING_TIME),
                openGraphOutgoingTime = textSelector.get(TextStyleEnum.OPEN_GRAPH_TIME_INCOMING),
                openGraphOutgoingTitle = textSelector.get(TextStyleEnum.OPEN_GRAPH_TITLE_INCOMING),
                openGraphOutgoingDescription = textSelector.get(TextStyleEnum.OPEN_GRAPH_DESCRIPTION_INCOMING),
                openGraphOutgoingLink = textSelector.get(TextStyleEnum.OPEN_GRAPH_LINK_INCOMING),
                errorText = textSelector.get(TextStyleEnum.ERROR_TEXT),
                errorIcon = imageSelector.get(ImageStyleEnum.ERROR_ICON),
                unsentMessageIcon = imageSelector.get(ImageStyleEnum.INFO_ICON),
                quoteHeader = textSelector.get(TextStyleEnum.QUOTE_HEADER_INCOMING),
                quoteText = textSelector.get(TextStyleEnum.QUOTE_TEXT_INCOMING),
                quoteTextForImage = textSelector.get(TextStyleEnum.QUOTE_TEXT_INCOMING_IMAGE),
                quoteTextForVoice = textSelector.get(TextStyleEnum.QUOTE_TEXT_INCOMING_VOICE),
                quoteTo = textSelector.get(TextStyleEnum.QUOTE_TO_INCOMING),
                quoteFileSpecs = textSelector.get(TextStyleEnum.QUOTE_FILE_SPECS_INCOMING),
                quoteSentAt = textSelector.get(TextStyleEnum.QUOTE_SEND_AT_INCOMING),
                quoteBackground = imageSelector.get(ImageStyleEnum.QUOTE_BACKGROUND),
                quoteDelimiter = imageSelector.get(ImageStyleEnum.QUOTE_DELIMITER),
                quoteVoiceImage = imageSelector.get(ImageStyleEnum.QUOTE_VOICE),
                quoteFileImage = imageSelector.get(ImageStyleEnum.QUOTE_FILE),
                quoteImage = imageSelector.get(ImageStyleEnum.QUOTE_IMAGE),
                imageMessagesStyle = ImageMessageStyle(loader = LoaderChatStyle(
                    loadingIndicator = loadingIndicatorSelector.get(LoadingIndicatorEnum.INCOMING_MESSAGE),
                    loaderText = textSelector.get(TextStyleEnum.LOADER_INCOMING_MESSAGE))),
                voiceMessagesStyle = VoiceMessageStyle(
                    playPauseButtonStyle = iconButtonSelector.get(
                    IconButtonEnum.PLAY_PAUSE_INCOMING
                ), loader = LoaderChatStyle(
                    loadingIndicator = loadingIndicatorSelector.get(LoadingIndicatorEnum.INCOMING_MESSAGE),
                    userImageSize = R.dimen.ecc_file_icon_size),
                    fileSize = textSelector.get(TextStyleEnum.FILES_AND_MEDIA_SIZE),
                    audioStatus = textSelector.get(TextStyleEnum.AUDIO_STATUS)),
                fileMessagesStyles = FileMessageStyle(loader = LoaderChatStyle(
                    loadingIndicator = loadingIndicatorSelector.get(LoadingIndicatorEnum.INCOMING_MESSAGE),
                ), fileTitle = textSelector.get(TextStyleEnum.OPERATOR_FILE_HEADER),
                    fileSize = textSelector.get(TextStyleEnum.OPERATOR_FILE_SIZE)),
                bubble = bubbleSelector.get(BubbleStyleEnum.INCOMING_BUBBLE),
                progressButtonLoading = LoaderChatStyle(loadingIndicator = loadingIndicatorSelector.get(LoadingIndicatorEnum.INCOMING_MESSAGE)),
                circularProgressButtonStyle = getCircularProgressButtonStyle(components.circularProgressButtonComponent),
                markdownConfig = components.textComponent.markdownConfig
            ),
            outgoingMessagesStyle = messagesConfig,
            errorMessagesStyle = messagesConfig.copy(outgoingMessage = textSelector.get(TextStyleEnum.MAIN_TEXT_WHEN_ERROR_BUBBLE),
                fileMessagesStyles = FileMessageStyle(loader = LoaderChatStyle(loadingIndicatorSelector.get(LoadingIndicatorEnum.OUTGOING_MESSAGE)),
                    fileTitle = textSelector.get(TextStyleEnum.OPERATOR_FILE_HEADER).apply {
                        // The error variant is a copy of the outgoing config. Only the main text,
                        // file styles and bubble are replaced, so quotes, times, icons and loaders
                        // stay the outgoing ones. The file title uses the OPERATOR_FILE_HEADER
                        // style with its colour overwritten by the MAIN_TEXT_WHEN_ERROR_BUBBLE
                        // colour. As a result, the file title matches the error message text. The
                        // loader here passes its indicator by position.
                        textColor = textSelector.get(TextStyleEnum.MAIN_TEXT_WHEN_ERROR_BUBBLE).textColor },
                    fileSize = textSelector.get(TextStyleEnum.OPERATOR_FILE_SIZE).apply {
                        // Same recolouring for the file size line, so both file texts in an error
                        // bubble share the error text colour. apply edits the object the selector
                        // returned for OPERATOR_FILE_SIZE.
                        textColor = textSelector.get(TextStyleEnum.MAIN_TEXT_WHEN_ERROR_BUBBLE).textColor }),
                bubble = bubbleSelector.get(BubbleStyleEnum.ERROR_BUBBLE)
            ),
            systemMessagesStyle = SystemMessagesConfig(
                systemMessage = textSelector.get(TextStyleEnum.SYSTEM_MESSAGE),
                dateMessage = textSelector.get(TextStyleEnum.DATE_MESSAGE),
                approveResolveRequestMessageStyle = textSelector.get(TextStyleEnum.APPROVE_REQUEST),
                disapproveResolveRequestMessageStyle = textSelector.get(TextStyleEnum.DENY_REQUEST),
                resolveRequestMessageStyle = textSelector.get(TextStyleEnum.REQUEST_TO_RESOLVE_THREAD),
                scheduleMessage = textSelector.get(TextStyleEnum.SCHEDULE_MESSAGE),
                scheduleMessageImage = imageSelector.get(ImageStyleEnum.SCHEDULE_ICON),
                unreadMessage = textSelector.get(TextStyleEnum.UNREAD_MESSAGE),
                ratingStyle = components.ratingComponent.style,
                false
            ),

            inputViewStyle = InputViewStyle(
                sendMessageButtonStyle = iconButtonSelector.get(IconButtonEnum.SEND),
                attachButtonStyle = iconButtonSelector.get(IconButtonEnum.ATTACH),
                recordingButtonStyle = iconButtonSelector.get(IconButtonEnum.MICROPHONE),
                messageInputStyle = inputSelector.get(InputStyleEnum.MESSAGE_INPUT)
            ),
            quoteViewStyle = QuoteViewStyle(
                quoteHeader = textSelector.get(TextStyleEnum.QUOTE_HEADER_CHAT_FRAGMENT),
                quoteText = textSelector.get(TextStyleEnum.QUOTE_TEXT_CHAT_FRAGMENT),
                quoteDuration = textSelector.get(TextStyleEnum.QUOTE_DURATION_CHAT_FRAGMENT),
                clearQuoteIconButton = iconButtonSelector.get(IconButtonEnum.QUOTE_CLEAR),
                quoteReplyIconButton = iconButtonSelector.get(IconButtonEnum.QUOTE_REPLY)
            ),
            dateMessageText = textSelector.get(TextStyleEnum.DATE_MESSAGE) as ChatDateTextStyle,
            feedbackFlow = SurveyStyle(
                binarySurveyLikeUnselectStyle = imageSelector.get(ImageStyleEnum.BINARY_SURVEY_LIKE_UNSELECTED_ICON),
                binarySurveyLikeSelectStyle = imageSelector.get(ImageStyleEnum.BINARY_SURVEY_LIKE_SELECTED_ICON),
                binarySurveyDislikeUnselectStyle =imageSelector.get(ImageStyleEnum.BINARY_SURVEY_DISLIKE_UNSELECTED_ICON),
                binarySurveyDislikeSelectStyle = imageSelector.get(ImageStyleEnum.BINARY_SURVEY_DISLIKE_SELECTED_ICON),
                defaultSurveyUnselectStyle = imageSelector.get(ImageStyleEnum.SURVEY_UNSELECTED_ICON),
                defaultSurveySelectStyle = imageSelector.get(ImageStyleEnum.SURVEY_SELECTED_ICON)
            ),
            welcomeMessageFlow = WelcomeScreenStyle(
                welcomeScreenTitle = textSelector.get(TextStyleEnum.WELCOME_TITLE),
                welcomeScreenText = textSelector.get(TextStyleEnum.WELCOME_SUBTITLE),
                welcomeScreenLogoImage = imageSelector.get(ImageStyleEnum.LOGO_IMAGE),
                welcomeScreenBackground = components.chatMainComponent.chatBackgroundColor
            ),
            permissionDescriptionPopupStyle = getPermissionDescriptionDialogStyle(textButtonSelector),
            initErrorRepeatButtonStyle = textButtonSelector.get(TextButtonEnum.RETRY_CHAT_INIT),
            initErrorMessageText = textSelector.get(TextStyleEnum.CHAT_ERROR_SCREEN_MESSAGE),
            initErrorImage = imageSelector.get(ImageStyleEnum.ERROR_SCREEN_IMAGE),
            scrollDownImage = imageSelector.get(ImageStyleEnum.SCROLL_DOWN),
            scrollUpImage = imageSelector.get(ImageStyleEnum.SCROLL_UP),
            messagesHighlightingColor = components.chatMainComponent.messagesHighlightingColor,
            iconsTintColor = components.chatMainComponent.iconsTintColor,
            chatBackgroundColor = components.chatMainComponent.chatBackgroundColor,
            micDisabledColor = components.chatMainComponent.disabledColor,
            bigPushStyle = pushesViewSelector.get(PushesStyleEnum.BIG),
            smallPushStyle = pushesViewSelector.get(PushesStyleEnum.SMALL),
            quotePlayPauseOutgoing = imageSelector.get(ImageStyleEnum.QUOTE_PLAY_PAUSE),
            quotePausePauseIncoming = imageSelector.get(ImageStyleEnum.QUOTE_PLAY_PAUSE_PLAYING),
            emptyStateBackgroundColor = components.chatMainComponent.emptyStateBackgroundColor,
            iconsAndSeparatorsTintColor = components.chatMainComponent.iconsAndSeparatorsColor,
            chatMsgStickerBackgroundColor = components.chatMainComponent.unreadMsgStickerColor,
            chatMsgStickerUpIconColor = components.chatMainComponent.unreadMsgStickerUpColor,
            swipeRefreshColors = components.chatMainComponent.swipeRefreshColors,
            recordingVoiceMessageColor = components.chatMainComponent.microphoneColor,
            typography = components.chatMainComponent.typography
        )
        // The local val has the same name as the property, so the explicit this is needed to store
        // the built ChatFlow in the property. Without it, the statement would assign the local to
        // itself.
        this.chatFlow = chatFlow

        // getSearchBar returns an object built from searchChatComponent.copy(). Only the search
        // input style comes from the input selector, under MESSAGES_SEARCH_INPUT. The
        // search-related button styles are filled in inside the helper.
        val searchSelector = getSearchBar(
            components,
            iconButtonSelector,
            inputSelector.get(InputStyleEnum.MESSAGES_SEARCH_INPUT)
        )

        // The results style is set on the object that getSearchBar returned. For example, the
        // results list background is the chat background colour from chatMainComponent, not a
        // colour from the search component. Every other field is read one-to-one from
        // searchChatComponent.
        searchSelector.searchResultsStyle = SearchResultsStyle(
            searchResultsItemNameColor = components.searchChatComponent.searchResultsItemNameTextColor,
            searchResultsItemMessageColor = components.searchChatComponent.searchResultsItemMessageTextColor,
            searchResultsItemDateColor = components.searchChatComponent.searchResultsItemDateTextColor,
            searchResultsDividerColor = components.searchChatComponent.searchResultsDividerColor,
            searchResultsItemRightArrowDrawable = components.searchChatComponent.searchResultsItemRightArrowDrawable,
            searchResultsItemRightArrowTintColor = components.searchChatComponent.searchResultsItemRightArrowTintColor,
            searchResultsNoItemsImageDrawable = components.searchChatComponent.searchResultsNoItemsImageDrawable,
            searchResultsNoItemsTextColor = components.searchChatComponent.searchResultsNoItemsTextColor,
            searchResultsBackgroundColor = components.chatMainComponent.chatBackgroundColor,
            highlightColor = components.searchChatComponent.searchResultsItemHighlightColor
        )

        // Search flow styles. searchIconButtonStyle and clearSearchIconButtonStyle use the same
        // SEARCH and CLEAR_SEARCH keys that getSearchBar already used for searchIcon and
        // clearSearch. The selector is asked for each style twice.
        this.searchFlow = SearchFlow(
            search = searchSelector,
            searchIconButtonStyle = iconButtonSelector.get(IconButtonEnum.SEARCH),
            loadingIndicatorStyle = loadingIndicatorSelector.get(LoadingIndicatorEnum.SEARCH),
            clearSearchIconButtonStyle = iconButtonSelector.get(IconButtonEnum.CLEAR_SEARCH)
        )
        // Gallery navigation bar. It is copied from components.navigationBarStyle after the
        // in-place edits above, so it keeps the status bar colour and other fields set there. Only
        // the toolbar header text and the menu button are replaced.
        val navigationBarDefault = components.navigationBarStyle.copy(
            toolbarHeaderText = textSelector.get(TextStyleEnum.TOOLBAR_TITLE).apply {
                // If the TOOLBAR_TITLE style already holds a ChatTextStyle, only its text string
                // is overwritten with the ecc_attachments_menu_my_albums string resource.
                // Otherwise a new ChatTextStyle is created carrying that string.
                text?.let { t ->
                    t.text = components.context.getString(R.string.ecc_attachments_menu_my_albums)
                } ?: run {
                    // Reached only when text was null. The let branch returns the value of an
                    // assignment, Unit, which is not null, so run never follows it.
                    text = ChatTextStyle(
                        text = components.context.getString(R.string.ecc_attachments_menu_my_albums),
                    )
                }
            },
            menuButton = iconButtonSelector.get(IconButtonEnum.MENU).apply {
                // Reuses the MENU icon-button style but swaps its icon for the download icon from
                // iconButtonComponent.
                iconRes = components.iconButtonComponent.downloadIcon
            }
        )

        // getPermissionDescriptionDialogStyle is called again here. The gallery therefore gets its
        // own popup style object, with values equal to the chat screen's.
        this.galleryFlow = GalleryFlow(
            navigationBarStyle = navigationBarDefault,
            messageHeaderStyle = textSelector.get(TextStyleEnum.IMAGES_SCREEN_AUTHOR),
            messageTimeStyle = textSelector.get(TextStyleEnum.IMAGES_SCREEN_DATE),
            backgroundColor = components.imageComponent.imageScreenBackgroundColor,
            permissionDescriptionPopupStyle = getPermissionDescriptionDialogStyle(
                textButtonSelector
            )
        )

        // Image-related styles. The placeholder is read directly from imageComponent, while the
        // avatar and the two message-image styles go through the image selector.
        this.imageFlow = ImageFlow(
            placeholderImage = components.imageComponent.placeholderImage,
            consultMessageAvatar = imageSelector.get(ImageStyleEnum.CONSULT_MESSAGE_AVATAR),
            outgoingMessageImage = imageSelector.get(ImageStyleEnum.OUTGOING_IMAGE),
            incomingMessageImage = imageSelector.get(ImageStyleEnum.INCOMING_IMAGE)
        )
        // The files screen takes its own copy of the navigation bar style, separate from the
        // gallery's. It changes only the header text to the TOOLBAR_TITLE style and the back
        // button. FILES_DATESTAMP is cast to ChatDateTextStyle, which throws ClassCastException if
        // the selector returns any other type.
        this.filesFlow = FilesFlow(
            backgroundColor = components.chatMainComponent.chatBackgroundColor,
            navigationBarDefault = components.navigationBarStyle.copy(
                toolbarHeaderText = textSelector.get(TextStyleEnum.TOOLBAR_TITLE),
                backButton = iconButtonSelector.get(IconButtonEnum.BACK)
            ),
            emptyMediaFilesHeaderText = textSelector.get(TextStyleEnum.EMPTY_MEDIA_AND_FILES_HEADER),
            emptyMediaFilesText = textSelector.get(TextStyleEnum.EMPTY_MEDIA_AND_FILES_DESCRIPTION),
            fileTitleTextStyle = textSelector.get(TextStyleEnum.FILES_AND_MEDIA_TITLE),
            fileSizeTextStyle = textSelector.get(TextStyleEnum.FILES_AND_MEDIA_SIZE),
            fileTimeTextStyle = textSelector.get(TextStyleEnum.FILES_AND_MEDIA_TIMESTAMP),
            fileDatesstampTextStyle = textSelector.get(TextStyleEnum.FILES_DATESTAMP) as ChatDateTextStyle,
            fileImageStyle = imageSelector.get(ImageStyleEnum.FILES_AND_MEDIA_IMAGE)
        )

        // Alert popups get their title and body text from ALERTS_TITLE and ALERTS_REGULAR, and
        // their background from chatMainComponent.
        this.popupsFlow = PopupsFlow(
            popupTitleStyle = textSelector.get(TextStyleEnum.ALERTS_TITLE),
            popupMessageStyle = textSelector.get(TextStyleEnum.ALERTS_REGULAR),
            popupColor = components.chatMainComponent.popupBackgroundColor
        )

        // Balloon styling is copied field by field from balloonComponent, with no selector
        // involved.
        this.balloonsChatStyle = BalloonsChatStyle(
            balloonTextSize = components.balloonComponent.balloonTextSize,
            balloonTextColor = components.balloonComponent.balloonTextColor,
            balloonColor = components.balloonComponent.balloonBackgroundColor,
            balloonBackgroundImage = components.balloonComponent.balloonBackgroundImage
        )

        // The three attachment-menu entries (file, gallery, camera) come from the text-with-image
        // selector.
        this.bottomMenuChatFlow = BottomMenuChatFlow(
            bottomFileStyle = textImageSelector.get(TextImageEnum.BOTTOM_FILE),
            bottomGalleryStyle = textImageSelector.get(TextImageEnum.BOTTOM_GALLERY),
            bottomCameraStyle = textImageSelector.get(TextImageEnum.BOTTOM_CAMERA)
        )
    }

    /**
     * These helpers keep no state. They build new objects from their parameters on each call.
     */
    companion object {
        /**
         * Maps the seven progress-button fields of the component one-to-one into a new style. It
         * is called once for outgoing and once for incoming messages, which gives two distinct
         * objects.
         */
        private fun getCircularProgressButtonStyle(component: CircularProgressButtonComponent) =
            CircularProgressButtonStyle(
                startImg = component.progressButtonStartImage,
                inProgressImg = component.progressButtonInProgressImage,
                completedImg = component.progressButtonCompletedImage,
                startTint = component.progressButtonStartTint,
                inProgressTint = component.progressButtonInProgressTint,
                completedTint = component.progressButtonCompletedTint,
                backgroundTint = component.progressButtonBackgroundTint,
            )

        /**
         * The permission explanation popup has two buttons: ALLOW_PERMISSION for opening settings
         * and CLOSE_PERMISSION_DIALOG for dismissing.
         */
        private fun getPermissionDescriptionDialogStyle(
            textButtonSelector: TextButtonViewSelector
        ): PermissionDescriptionPopupStyle {
            return PermissionDescriptionPopupStyle(
                openSettings = textButtonSelector.get(TextButtonEnum.ALLOW_PERMISSION),
                closeDialog = textButtonSelector.get(TextButtonEnum.CLOSE_PERMISSION_DIALOG)
            )
        }

        /**
         * Builds the search bar style by copying searchChatComponent and then setting fields on
         * the result. Later assignments in create, such as searchResultsStyle, go to the returned
         * object.
         */
        private fun getSearchBar(
            components: ChatComponents,
            iconButtonSelector: IconButtonViewSelector,
            inputChatStyle: InputChatStyle
        ): SearchChatComponent {
            // Inside apply, this is the copy, so the assignments below edit the object that is
            // returned. components.searchChatComponent is used only as the source of the copy.
            return components.searchChatComponent.copy().apply {
                clearSearch = iconButtonSelector.get(IconButtonEnum.CLEAR_SEARCH)
                searchIcon = iconButtonSelector.get(IconButtonEnum.SEARCH)
                textInput = inputChatStyle
                // Reads the loader colour from the copy's own colors, so it matches whatever the
                // component held at copy time.
                searchLoaderColor = this.colors.searchingProgressLoader
            }
        }
    }
}
