package edna.chatcenter.ui.visual.uiStyle.settings.components

/** Marks a chat UI style that a view fabric applies to its view. */
interface ComponentStyle
