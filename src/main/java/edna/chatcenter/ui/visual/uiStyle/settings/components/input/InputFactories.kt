package edna.chatcenter.ui.visual.uiStyle.settings.components.input

import edna.chatcenter.ui.visual.uiStyle.settings.structures.SideSize

// The input component names the sides as the chat SDK's earlier style API did (start/end).

fun SideSize(start: Int?, top: Int? = null, end: Int? = null, bottom: Int? = null): SideSize =
    SideSize(left = start, top = top, right = end, bottom = bottom)
