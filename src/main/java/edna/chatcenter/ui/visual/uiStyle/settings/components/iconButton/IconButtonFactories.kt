package edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton

// The icon button selector names the fields as the chat SDK's earlier style API did.

fun IconButtonColorStyle(colorBackground: Int? = null, colorBackgroundTint: Int? = null, colorIcon: Int?): IconButtonColorStyle =
    IconButtonColorStyle(background = colorBackground, backgroundColor = colorBackgroundTint, iconTintColor = colorIcon)

