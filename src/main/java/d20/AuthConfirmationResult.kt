package d20

/** What the SMS confirmation step hands back to the screen that opened it. */
sealed class AuthConfirmationResult {
    class Payload(val result: String) : AuthConfirmationResult()
}
