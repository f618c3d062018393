/*
 * Forwards each specials action unchanged to the screen model's onAction, as a function object
 * that callers can hold.
 */
package app.offers.shimmer

import app.special.AppAction as SpecialProductAction
import ru.sylalio.lanmenix.specials.SpecialListScreenModel

internal class ActionRefHandler(private val model: SpecialListScreenModel<*>) :
    (SpecialProductAction) -> Unit {
    override fun invoke(action: SpecialProductAction) {
        model.onAction(action)
    }
}
