// Stand-ins for the pay SDK's action, error and result types that the glue's models name (the pay SDK's internals are
// not fetched): the bases its actions, helper events and errors extend, and the values they carry. Nothing in the
// tree reads their contents, so they hold none; the unpaid stand-in never creates them.
package app.payment

import kotlinx.coroutines.flow.FlowCollector

/** The bonuses the pay service offers for one payment. */
class BonusesInfo

/** The bonuses the user chose to pay with. */
class Bonuses

/** How the user authenticated with the pay service. */
class AuthModel

/** How the order screen is opened. */
class OrderMode

/** Which call failed with a bonuses error. */
class PayCaller

/** A promo banner's data among the helpers shown when no card fits. */
class ResultModel

/** A step the order screen's view model takes. */
abstract class PaymentAction

/** An error of the pay service's calls. */
abstract class PayError

/** A tap among the helpers shown when no card fits. */
abstract class HelperEvent

/** Receives the states of a screen's flow while the screen is started. */
fun interface ScreenStateCollector : FlowCollector<Any?>

/** A result of the pay service's calls. */
abstract class ResultBase

/** The offer to pay the whole sum at once when paying in parts failed. */
class PayInFull

/** A text from the app's resources with its format arguments, resolved where a context is at hand. */
class StringResource(private val resId: Int, private val formatArgs: List<Any> = emptyList()) {
    fun resolve(context: android.content.Context): String = context.getString(resId, *formatArgs.toTypedArray())
}
