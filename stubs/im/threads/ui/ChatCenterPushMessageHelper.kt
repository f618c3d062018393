// Stands in for the chat SDK's im.threads.ui.ChatCenterPushMessageHelper: the app carries that SDK as the vendored
// edna.chatcenter sources, whose helper this name points at.
package im.threads.ui

typealias ChatCenterPushMessageHelper = edna.chatcenter.ui.visual.ChatCenterPushMessageHelper
