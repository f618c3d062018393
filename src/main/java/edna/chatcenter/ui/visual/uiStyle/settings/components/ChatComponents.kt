/*
 * Builds one set of UI components from a single theme (colours, images, texts, typography) and
 * passes the same theme objects to every component constructor that takes them. It then assembles
 * the navigation bar style from three of those components. Properties are initialised top to
 * bottom when the class is constructed, so each component exists before the navigation bar block
 * reads it. Theme values that are copied during construction keep those values. This covers the
 * bar's background and status bar colours here and the tints some components copy, so later
 * assignments to the theme's vars do not reach them. A theme argument that is left out gets a
 * fresh default instance for each ChatComponents.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components

import android.content.Context
import edna.chatcenter.ui.visual.uiStyle.settings.components.balloon.BalloonComponent
import edna.chatcenter.ui.visual.uiStyle.settings.components.bubble.BubbleComponent
import edna.chatcenter.ui.visual.uiStyle.settings.components.chatMain.ChatMainComponent
import edna.chatcenter.ui.visual.uiStyle.settings.components.circularProgressButton.CircularProgressButtonComponent
import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonComponent
import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonEnum
import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonViewSelector
import edna.chatcenter.ui.visual.uiStyle.settings.components.image.ImageComponent
import edna.chatcenter.ui.visual.uiStyle.settings.components.input.InputTextComponent
import edna.chatcenter.ui.visual.uiStyle.settings.components.loadingIndicator.LoadingIndicatorComponent
import edna.chatcenter.ui.visual.uiStyle.settings.components.messageStatus.MessageStatusesComponent
import edna.chatcenter.ui.visual.uiStyle.settings.components.pushes.PushesComponent
import edna.chatcenter.ui.visual.uiStyle.settings.components.rating.RatingComponent
import edna.chatcenter.ui.visual.uiStyle.settings.components.spannableString.SpannableStringComponent
import edna.chatcenter.ui.visual.uiStyle.settings.components.spannableString.SpannableStringEnum
import edna.chatcenter.ui.visual.uiStyle.settings.components.spannableString.SpannableStringSelector
import edna.chatcenter.ui.visual.uiStyle.settings.components.textButton.TextButtonComponent
import edna.chatcenter.ui.visual.uiStyle.settings.components.textChat.TextComponent
import edna.chatcenter.ui.visual.uiStyle.settings.components.textChat.TextStyleEnum
import edna.chatcenter.ui.visual.uiStyle.settings.components.textChat.TextViewSelector
import edna.chatcenter.ui.visual.uiStyle.settings.components.textImage.TextImageComponent
import edna.chatcenter.ui.visual.uiStyle.settings.styles.NavigationBarStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.SearchChatComponent
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatColors
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatImages
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatTexts
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatTypography

/**
 * The chat's components, each built once from the theme's colours, images, texts and typography; the flows
 * (ChatFlows) build every screen's style from them.
 */
class ChatComponents(
    val context: Context,
    val colors: ChatColors = ChatColors(),
    val images: ChatImages = ChatImages(),
    val texts: ChatTexts = ChatTexts(),
    val typography: ChatTypography = ChatTypography(),
) {
    /**
     * Receives all four theme parts. The navigation bar below reads its toolbar title and subtitle
     * styles from it through a TextViewSelector.
     */
    val textComponent = TextComponent(context, colors, texts, images, typography)
    val imageComponent = ImageComponent(context, colors, images)
    /**
     * Internal, so only this module can reach it. It feeds the IconButtonViewSelector that
     * supplies the navigation bar's six buttons.
     */
    internal val iconButtonComponent = IconButtonComponent(context, colors, images)
    val chatMainComponent = ChatMainComponent(context, typography, colors, texts)
    val searchChatComponent = SearchChatComponent(context, colors, images, texts)
    val balloonComponent = BalloonComponent(context, colors, images, texts)
    val bubbleComponent = BubbleComponent(context, colors, images)
    val inputTextComponent = InputTextComponent(context, colors, texts, images, typography)
    val pushesComponent = PushesComponent(context, colors, images, texts)
    val textButtonComponent = TextButtonComponent(context, colors)
    val textImageComponent = TextImageComponent(context, colors, texts, images)
    /**
     * The navigation bar block reads its BASE_TOOLBAR spannable header from this component, so it
     * must stay declared above that block.
     */
    val spannableStringComponent = SpannableStringComponent(context, colors, texts, images, typography)
    val loadingIndicatorComponent = LoadingIndicatorComponent(context, colors)
    val circularProgressButtonComponent = CircularProgressButtonComponent(context, colors)
    /**
     * Takes no theme input, because its style is built from fixed resource ids. Colours passed to
     * ChatComponents never reach it.
     */
    val messageStatusesComponent = MessageStatusesComponent()
    /**
     * Also built without the theme; its style starts as a default RatingStyle.
     */
    val ratingComponent = RatingComponent()

    /** The chat's navigation bar, shared by the chat screen and copied by the gallery and files screens. */
    val navigationBarStyle: NavigationBarStyle = run {
        // Initialisers run in declaration order, so this block must stay below
        // iconButtonComponent, textComponent and spannableStringComponent, which it reads.
        val icons = IconButtonViewSelector(context, iconButtonComponent)
        // This local shadows the constructor's texts (ChatTexts) for the rest of the block, so
        // texts.get here is the selector's lookup by TextStyleEnum.
        val texts = TextViewSelector(textComponent)
        // The four flags are fixed here and not read from the theme: shadow on, title not centred,
        // close button off, subtitle on. Both colours are copied from ChatColors now, so assigning
        // chatNavigationBarBackgroundColor or statusBar afterwards leaves this style unchanged.
        NavigationBarStyle(
            backgroundColor = colors.chatNavigationBarBackgroundColor,
            statusBarColor = colors.statusBar,
            visibleShadow = true,
            centerToolbarText = false,
            closeButtonEnabled = false,
            chatSubtitleEnabled = true,
            backButton = icons.get(IconButtonEnum.BACK),
            invertedBackButton = icons.get(IconButtonEnum.INVERTED_BACK),
            searchButton = icons.get(IconButtonEnum.SEARCH),
            copyButton = icons.get(IconButtonEnum.COPY),
            replyButton = icons.get(IconButtonEnum.REPLY),
            menuButton = icons.get(IconButtonEnum.MENU),
            toolbarHeaderText = texts.get(TextStyleEnum.TOOLBAR_TITLE),
            toolbarSubtitleText = texts.get(TextStyleEnum.TOOLBAR_SUBTITLE),
            toolbarSpannableHeaderText = SpannableStringSelector(spannableStringComponent)[SpannableStringEnum.BASE_TOOLBAR],
        )
    }
}
