/*
 * A lambda that returns an empty string each time it is invoked.
 */
package edna.chatcenter.ui.visual.controllers

private val RetryInitChatEmptyString = { "" }
