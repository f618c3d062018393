/*
 * Tips-step state: a loading flag plus the tips link, empty by default.
 */
package evaluation

data class StepTipsState(

    val isLoading: Boolean = false,

    val tipsLink: String = "",
)
