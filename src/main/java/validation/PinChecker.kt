package validation

/**
 * The secret menu's PIN check. The PIN it compares with is not part of these sources and none is
 * made here, so no PIN passes.
 */
object PinChecker {
    fun isValid(pin: Int?): Boolean = false
}
