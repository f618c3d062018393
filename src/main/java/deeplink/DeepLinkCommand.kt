package deeplink

/** A deep link turned into a navigation command; nextAction, when set, is handled right after it. */
interface DeepLinkCommand {
    val nextAction: Any?
        get() = null
}
