/*
 * Passes the stored, possibly null ClickAction to the optional click handler. With no handler set,
 * a click does nothing.
 */
package org.koin.generated.DefaultKy

internal class OnClickInvoker(
    private val onClick: ((ClickAction?) -> Unit)?,
    private val clickAction: ClickAction?,
) : () -> Unit {
    override fun invoke() {
        onClick?.invoke(clickAction)
    }
}
