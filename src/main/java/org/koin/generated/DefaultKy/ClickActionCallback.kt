package org.koin.generated.DefaultKy

/** The click of a clickable-without-indication modifier: hands [clickAction] to [onClick] when both are there. */
internal class ClickActionCallback(
    private val onClick: ((ClickAction) -> Unit)?,
    private val clickAction: ClickAction?,
) : () -> Unit {
    override fun invoke() {
        if (clickAction != null) onClick?.invoke(clickAction)
    }
}
