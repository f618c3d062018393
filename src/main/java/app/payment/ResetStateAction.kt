/*
 * Forwards to the owner's reset, so the reset can be passed wherever a () -> Unit is expected.
 */
package app.payment

internal class ResetStateAction(private val owner: StateOwner) : () -> Unit {
    override fun invoke() = owner.reset()
}
