/*
 * Input to InstallmentProgressBuilder: every tab, plus the selected tab, which may be null.
 */
package installment

data class InstallmentProgressState(
    val tabs: List<InstallmentTab>,
    val selectedTab: InstallmentTab?
)
