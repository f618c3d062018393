package app.button

import app.ui2.ButtonColors

/** The subscriptions' sheets' button styles (app.ui2.ButtonColors). */
object ButtonStyle {
    /** The main button's colours. */
    fun ButtonColors(): ButtonColors = ButtonColors.Primary()
}
