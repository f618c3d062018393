/*
 * Sealed UI states for an installment block: progress with tabs, failure, success and hidden. Each
 * subclass overrides only the base properties it uses and leaves the base defaults for the rest.
 */
package installment.state

import installment.InstallmentTab

sealed class InstallmentState(
    open val title: String,
    open val subtitle: String = "",
    open val infoIconIsVisible: Boolean = true,
    open val progressIsVisible: Boolean = false,
    open val progressTabsState: List<InstallmentTab> = listOf(),
    val isVisible: Boolean = true
) {
    data class ProgressInstallmentState(
        override val title: String,
        override val infoIconIsVisible: Boolean,
        override val progressTabsState: List<InstallmentTab>,
        override val progressIsVisible: Boolean = true,
    ) : InstallmentState(title)

    data class FailInstallmentState(
        override val title: String,
        override val subtitle: String
    ) : InstallmentState(title)

    data class SuccessInstallmentState(
        override val title: String,
        override val subtitle: String
    ) : InstallmentState(title)

    /**
     * This is the only state that passes isVisible as false to the base.
     */
    data object HideInstallmentState : InstallmentState("", isVisible = false)
}
