/*
 * Immutable value holder with a single nullable link string, compared by value because it is a
 * data class.
 */
package evaluation

data class EvaluateResult(
    val tipsLink: String?
)
