package app.payment

/**
 * Message variant holding one text string as a public property.
 */
internal class TextMessage(val text: String) : MessageBase()
