/*
 * Critical-update bottom sheet flags, defaulting to actual and not a market dialog.
 */
package updater

data class CriticalUpdaterBottomSheetProps(
    val isActual: Boolean = true,
    val isMarketDialog: Boolean = false,
)
