package edna.chatcenter.ui.visual.uiStyle.settings.components.image

import edna.chatcenter.ui.visual.uiStyle.settings.structures.SideSize
import edna.chatcenter.ui.visual.uiStyle.settings.styles.BackgroundStyle

// The image selector names the styles' fields as the chat SDK's earlier style API did.

fun BackgroundStyle(backgroundColor: Int? = null, backgroundImage: Int?): BackgroundStyle =
    BackgroundStyle(backgroundColor = backgroundColor, backgroundDrawableRes = backgroundImage)

fun SideSize(start: Int?, top: Int? = null, end: Int? = null, bottom: Int? = null): SideSize =
    SideSize(left = start, top = top, right = end, bottom = bottom)
