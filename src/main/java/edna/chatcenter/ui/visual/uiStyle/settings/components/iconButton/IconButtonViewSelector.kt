/*
 * Turns an IconButtonEnum key into an IconButtonChatStyle by pairing an icon resource with colors
 * read from IconButtonComponent. Each get call builds a new style from the component's current
 * field values, so it reflects any assignments made to those fields beforehand. Toolbar buttons
 * also take a background from getSelectableItemToolbarBackgroundRes using the selector's own
 * context; the other keys leave colorBackground unset.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton

import edna.chatcenter.ui.visual.uiStyle.settings.compat.IconButtonChatStyle
import android.content.Context
import edna.chatcenter.ui.visual.utils.getSelectableItemToolbarBackgroundRes

internal class IconButtonViewSelector(
    private val context: Context,
    private val component: IconButtonComponent
) {

    /**
     * The when is an expression returned without an else, so the compiler requires a branch for
     * every IconButtonEnum constant; a new constant won't build until it gets one here.
     */
    fun get(key: IconButtonEnum): IconButtonChatStyle {
        return when (key) {
            IconButtonEnum.BACK -> IconButtonChatStyle(
                IconButtonColorStyle(
                    colorBackground = getSelectableItemToolbarBackgroundRes(context),
                    colorIcon = component.backButtonColor,
                    ),
                imageIconRes = component.backBtnImage,
            )
            // Shares the back image with BACK and differs only in tint, taken from
            // chatToolbarInverseIconTintColor.
            IconButtonEnum.INVERTED_BACK -> IconButtonChatStyle(
                IconButtonColorStyle(
                    colorBackground = getSelectableItemToolbarBackgroundRes(context),
                    colorIcon = component.chatToolbarInverseIconTintColor),
                imageIconRes = component.backBtnImage,
            )
            IconButtonEnum.ATTACH -> IconButtonChatStyle(
                IconButtonColorStyle(colorIcon = component.attachColor),
                imageIconRes = component.attachIcon,
                )

            IconButtonEnum.QUOTE_REPLY -> IconButtonChatStyle(
                IconButtonColorStyle(colorIcon = component.quoteReplyIconColor),
                imageIconRes = component.quoteReplyIcon,
            )
            // The only branch that sets colorBackgroundTint: the voice button's background image
            // goes through the colorBackground slot and voiceBtnBackgroundColor tints it, while
            // voiceBtnIconTintColor tints the icon.
            IconButtonEnum.MICROPHONE -> IconButtonChatStyle(
                IconButtonColorStyle(
                    colorBackground = component.voiceBtnBackgroundImage,
                    colorBackgroundTint = component.voiceBtnBackgroundColor,
                    colorIcon = component.voiceBtnIconTintColor),
                imageIconRes = component.voiceBtnIcon,
            )
            IconButtonEnum.SEND -> IconButtonChatStyle(
                IconButtonColorStyle(colorIcon = component.sendBtnIconTintColor),
                imageIconRes = component.sendBtnIcon,
                )

            IconButtonEnum.QUOTE_CLEAR -> IconButtonChatStyle(
                IconButtonColorStyle(colorIcon = component.quoteClearIconColor),
                imageIconRes = component.quoteClearBtnIcon,
            )
            // Tinted by searchIconsTintColor, a separate field from the searchIconColor used by
            // SEARCH, though both start as colors.searchIcon.
            IconButtonEnum.CLEAR_SEARCH -> IconButtonChatStyle(
                IconButtonColorStyle(colorIcon = component.searchIconsTintColor),
                imageIconRes = component.clearSearchBtnIcon,
                )

            IconButtonEnum.MENU -> IconButtonChatStyle(
                IconButtonColorStyle(
                    colorBackground = getSelectableItemToolbarBackgroundRes(context),
                    colorIcon = component.toolbarContextMenuColor),
                imageIconRes = component.menuIcon,
            )
            IconButtonEnum.SEARCH -> IconButtonChatStyle(
                IconButtonColorStyle(
                    colorBackground = getSelectableItemToolbarBackgroundRes(context),
                    colorIcon = component.searchIconColor),
                imageIconRes = component.searchIcon,
            )
            // COPY and REPLY both tint with chatToolbarInverseIconTint, not the
            // chatToolbarInverseIconTintColor used by INVERTED_BACK.
            IconButtonEnum.COPY -> IconButtonChatStyle(
                IconButtonColorStyle(colorIcon = component.chatToolbarInverseIconTint),
                imageIconRes = component.copyIcon,
            )
            IconButtonEnum.REPLY -> IconButtonChatStyle(
                IconButtonColorStyle(colorIcon = component.chatToolbarInverseIconTint),
                imageIconRes = component.replyIcon,
            )
            // Both play-pause keys use the same play icon as imageIconRes and pause icon as
            // imageIconResOn; only the tint field differs between incoming and outgoing.
            IconButtonEnum.PLAY_PAUSE_INCOMING -> IconButtonChatStyle(
                IconButtonColorStyle(colorIcon = component.playPauseIncomingTintColor),
                imageIconRes = component.playIcon,
                imageIconResOn = component.pauseIcon,
            )
            IconButtonEnum.PLAY_PAUSE_OUTGOING -> IconButtonChatStyle(
                IconButtonColorStyle(colorIcon = component.playPauseOutgoingTintColor),
                imageIconRes = component.playIcon,
                imageIconResOn = component.pauseIcon,
            )
        }
    }
}
