package app.payment

/**
 * Pay error variant holding the PayCaller it was created with.
 */
internal data class PayBonusesError(
    val caller: PayCaller
) : PayError()
