package edna.chatcenter.ui.visual.uiStyle.settings.components

/** Marks the enums that name the chat's UI components (icon buttons, loading indicators). */
interface ChatComponentEnum
