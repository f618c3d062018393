/*
 * Builds the chat screen component, initialises it, and can later restyle it for a department.
 * createChatCenterUI creates a ChatCenterUI and sets an Operator theme. It then calls init with a
 * provider id and the transport, session and notification settings from createConfig, and attaches
 * a ChatUiListener. Every theme goes through createFlows, which calls createComponents for colors,
 * fonts, images and texts and then changes sizes and tints on the flows it gets back. applyTheme
 * runs that same chain for any department and swaps only the theme on an existing instance.
 * Notification taps go through ChatPendingIntentCreator to a chat deep link.
 */
package app.chat2

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.chat.ChatUiListener
import chat.container.ChatColorIds
import chat.container.ChatImageIds
import chat.container.ChatSizes
import app.router.DeepLinkParser
import deeplink.AppSource
import ru.sylalio.lanmenix.core.model.enums.ChatDepartment
import edna.chatcenter.core.config.transport.ChatNetworkConfig
import edna.chatcenter.core.config.transport.ChatTransportConfig
import edna.chatcenter.ui.visual.ChatConfig
import edna.chatcenter.ui.visual.core.ChatCenterUI
import edna.chatcenter.ui.visual.core.PendingIntentCreator
import edna.chatcenter.ui.visual.uiStyle.settings.ChatTheme
import edna.chatcenter.ui.visual.uiStyle.settings.components.ChatComponents
import edna.chatcenter.ui.visual.uiStyle.settings.flows.ChatFlows
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ViewSizeStyle
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatColors
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatImages
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatTexts
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatTypography
import resources2.Drawables
import app.resources2.ColorRes
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.screen3.DeepLinkAction

/**
 * Конфигурация и инициализация ChatCenterUI.
 */
object ChatCenterSetup {

    /**
     * Puts colors, typography, images and texts into one ChatComponents for the context. Only the
     * navigation bar title depends on chatDepartment; every other value is the same for each
     * department.
     */
    private fun createComponents(context: Context, chatDepartment: ChatDepartment): ChatComponents {
        // Every color comes from ColorRes except systemTimeBackgroundColor, which uses
        // ChatColorIds.Transparent. Because the constructor uses named arguments, any ChatColors
        // parameter not listed keeps its default.
        val colors = ChatColors(
            chatNavigationBarBackgroundColor = ColorRes.primaryText,
            chatNavigationBarTintColor = ColorRes.surface,
            chatNavigationBarBackgroundBottomColor = ColorRes.surface,
            toolbarBackgroundColor = ColorRes.lightBackground,
            switchTintColor = ColorRes.secondary,
            typingIndicatorTextColor = ColorRes.primaryText,
            typingIndicatorIconTintColor = ColorRes.primaryText,
            typingIndicatorBackgroundColor = ColorRes.secondary,
            incomingBubbleBackgroundColor = ColorRes.surface,
            incomingBubbleTextColor = ColorRes.secondary,
            outgoingBubbleBackgroundColor = ColorRes.outgoingBubble,
            outgoingBubbleTextColor = ColorRes.surface,
            toolbarTitleColor = ColorRes.primaryText,
            toolbarSubtitleColor = ColorRes.lightBackground,
            scrollButtonBgColor = ColorRes.lightBackground,
            scrollButtonBorderColor = ColorRes.border,
            scrollButtonTextColor = ColorRes.primaryText,
            incomingPhoneColor = ColorRes.link,
            incomingEmailColor = ColorRes.link,
            incomingBubbleLinksColor = ColorRes.link,
            outgoingPhoneColor = ColorRes.primaryText,
            outgoingEmailColor = ColorRes.accent,
            outgoingBubbleLinksColor = ColorRes.primaryText,
            incomingBubbleTimeColor = ColorRes.accent,
            outgoingBubbleTimeColor = ColorRes.accent,
            systemMessageTextColor = ColorRes.secondary,
            systemTaskTextColor = ColorRes.surface,
            systemTimeTextColor = ColorRes.accent,
            systemMessageLinkTextColor = ColorRes.border,
            systemMessageBackgroundColor = ColorRes.secondary,
            systemTaskBackgroundColor = ColorRes.primaryText,
            systemTimeBackgroundColor = ChatColorIds.Transparent,
            systemMessageBorderColor = ColorRes.accent,
            sharePanelButtonColor = ColorRes.disabled,
            sharePanelTextColor = ColorRes.muted,
            sharePanelColor = ColorRes.primaryText,
            sharePanelAttachTintColor = ColorRes.surface,
            inputFormTextColor = ColorRes.primaryText,
        )

        // Paths are relative and start with fonts/. The bold default and the toolbar title use the
        // semi-bold file; every other slot, the light default included, uses the regular file.
        val typography = ChatTypography().apply {
            defaultFontBoldPath = "fonts/inter_semi_bold.ttf"
            defaultFontLightPath = "fonts/inter_regular.ttf"
            defaultFontRegularPath = "fonts/inter_regular.ttf"
            placeholderTitleFontPath = "fonts/inter_regular.ttf"
            placeholderSubtitleFontPath = "fonts/inter_regular.ttf"
            toolbarTitleFontPath = "fonts/inter_semi_bold.ttf"
            toolbarSubtitleFontPath = "fonts/inter_regular.ttf"
            bubbleMessageFontPath = "fonts/inter_regular.ttf"
            bubbleTimeFontPath = "fonts/inter_regular.ttf"
            typingFontPath = "fonts/inter_regular.ttf"
            systemMessageFontPath = "fonts/inter_regular.ttf"
        }

        // Each bubble mask uses the same drawable as its bubble background: ChatMessageBackground
        // for incoming messages and ChatAccentMessageBackground for outgoing ones.
        val images = ChatImages().apply {
            pushIcon = DrawableIds.chatPushIcon
            attachIcon = DrawableIds.chatAttachIcon
            incomingBubbleImage = ChatImageIds.ChatMessageBackground
            incomingImageMask = ChatImageIds.ChatMessageBackground
            outgoingBubbleImage = ChatImageIds.ChatAccentMessageBackground
            outgoingImageMask = ChatImageIds.ChatAccentMessageBackground

            operatorAvatarPlaceholder = ChatImageIds.ChatContactAvatarPlaceholder
            // imagePlaceholder is the only image here that comes from Drawables. The push and
            // attach icons come from DrawableIds and the rest from ChatImageIds.
            imagePlaceholder = Drawables.ChatPlaceholderIcon
            scrollDownButtonIcon = ChatImageIds.ChatScrollButtonBg
            logoImage = ChatImageIds.ChatLogoImage
        }

        val texts = ChatTexts().apply {
            requestToResolveThread = StringRes.chatRequestToResolveThread
            // The when is an expression with no else, so it must cover every ChatDepartment value.
            // A new value stops this from compiling until it is given a title. For example,
            // Pharmacist gives chatPharmacistTitle.
            chatNavigationBarTitle = when (chatDepartment) {
                ChatDepartment.Pharmacist -> StringRes.chatPharmacistTitle
                ChatDepartment.Operator -> StringRes.chatOperatorTitle
            }
        }

        return ChatComponents(
            context = context,
            colors = colors,
            images = images,
            texts = texts,
            typography = typography,
        )
    }

    /**
     * Builds ChatFlows from the components and then changes nested styles in place on that same
     * object before returning it.
     */
    private fun createFlows(context: Context, chatDepartment: ChatDepartment): ChatFlows {
        val flows = ChatFlows(createComponents(context, chatDepartment))

        // With a safe call, the assignment is skipped when the avatar image style or the font is
        // null. That value is left untouched and nothing is thrown.
        flows.imageFlow.consultMessageAvatarImage?.size =
            ViewSizeStyle(ChatSizes.AvatarSize, ChatSizes.AvatarSize)
        flows.chatFlow.welcomeScreenStyle.welcomeScreenTitle.font?.fontSize =
            ChatSizes.WelcomeTitleSize
        flows.chatFlow.welcomeScreenStyle.welcomeScreenSubtitle.font?.fontSize =
            ChatSizes.WelcomeSubtitleSize
        flows.chatFlow.welcomeScreenStyle.welcomeScreenImage.size =
            ViewSizeStyle(ChatSizes.WelcomeImageWidth, ChatSizes.WelcomeImageHeight)
        flows.components.inputTextComponent.inputHeight = ChatSizes.MessageInputHeight

        // One accent color tints the attach button, the chat icons, and the file, camera and
        // gallery buttons of the bottom menu, so changing this value recolors all of them
        // together.
        val attachTintColor = ColorRes.accent
        flows.chatFlow.inputView.attachButton.style.iconTintColor = attachTintColor
        flows.chatFlow.iconsTintColor = attachTintColor

        // Each bottom-menu button is nullable; a null button gets neither a text color nor a tint
        // color.
        flows.bottomMenuChatFlow.fileButton?.textColor = attachTintColor
        flows.bottomMenuChatFlow.fileButton?.tintColor = attachTintColor

        flows.bottomMenuChatFlow.cameraButton?.textColor = attachTintColor
        flows.bottomMenuChatFlow.cameraButton?.tintColor = attachTintColor

        flows.bottomMenuChatFlow.galleryButton?.textColor = attachTintColor
        flows.bottomMenuChatFlow.galleryButton?.tintColor = attachTintColor

        return flows
    }

    /**
     * Each call builds a new config and, through createPendingIntentCreator, a new
     * ChatPendingIntentCreator. dataStoreHTTPHeaders starts as an empty map, and ChatNetworkConfig
     * keeps its defaults.
     */
    private fun createConfig(): ChatConfig = ChatConfig(
        chatTransportConfig = ChatTransportConfig(
            rest = "https://chat-server.example/",
            webSocket = "wss://chat-server.example/socket",
            dataStore = "https://chat-server.example/",
            dataStoreHTTPHeaders = hashMapOf(),
        ),
        chatNetworkConfig = ChatNetworkConfig(),
        addBackButton = true,
        keepSession = true,
        ignoreTopButton = true,
        appBackgroundDisconnect = true,
        waitingForOperatorReconnectInterval = 5,
        waitingForOperatorTimeout = 5000,
        pendingIntentCreator = createPendingIntentCreator(),
    )

    /**
     * Returns a new instance on each call; ChatPendingIntentCreator has no fields, so these
     * instances behave the same.
     */
    private fun createPendingIntentCreator(): PendingIntentCreator = ChatPendingIntentCreator()

    private class ChatPendingIntentCreator : PendingIntentCreator {
        // Builds an ACTION_VIEW intent whose data URI is the string form of the chat deep link.
        // channelName plays no part in it, so every call yields an equal intent.
        override fun create(context: Context, channelName: String?): PendingIntent {
            val deepLink = DeepLinkParser.create(source = AppSource.LANMENIX, action = DeepLinkAction.CHAT)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink.toString()))
            // The request code is always 1 and the intent data is always the same. Android
            // therefore matches repeated calls to one PendingIntent and, without an update flag,
            // returns the existing one. FLAG_IMMUTABLE keeps the receiver from filling in the
            // intent.
            return PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_IMMUTABLE)
        }
    }

    /**
     * Создаёт полностью сконфигурированный [ChatCenterUI] для переданного [context].
     */
    fun createChatCenterUI(context: Context): ChatCenterUI {
        // The theme is assigned before init and the listener after it. The second constructor
        // argument is null.
        val chatCenterUI = ChatCenterUI(context, null)
        chatCenterUI.theme = ChatTheme(createFlows(context, ChatDepartment.Operator))
        // init gets a fixed provider id and a freshly built config.
        chatCenterUI.init(
            providerUid = "QVJUUCJBU1leXUA7XVVyRGVXXw==",
            config = createConfig(),
        )
        // Each ChatCenterUI this method creates gets its own new ChatUiListener.
        chatCenterUI.setChatCenterUIListener(ChatUiListener())
        return chatCenterUI
    }

    /**
     * Rebuilds components and flows for chatDepartment and replaces only the theme. As a result,
     * the title switches between chatPharmacistTitle and chatOperatorTitle, while init settings
     * and the listener stay as they were.
     */
    fun applyTheme(context: Context, chatCenterUI: ChatCenterUI, chatDepartment: ChatDepartment) {
        chatCenterUI.theme = ChatTheme(createFlows(context, chatDepartment))
    }
}
