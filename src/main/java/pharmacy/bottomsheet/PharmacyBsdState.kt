/*
 * Three bottom sheet states; only Enabled is visible and carries a given order number, while
 * Hidden and Disabled hold an empty one.
 */
package pharmacy.bottomsheet

sealed class PharmacyBsdState private constructor(
    val isVisible: Boolean,
    open val orderNumber: String
) {
    data object Hidden : PharmacyBsdState(isVisible = false, orderNumber = "")

    data class Enabled(override val orderNumber: String) :
        PharmacyBsdState(isVisible = true, orderNumber)

    data object Disabled : PharmacyBsdState(isVisible = false, orderNumber = "")
}
