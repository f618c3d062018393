/*
 * Holds the immutable display data for one pharmacy row, built by toState and read by
 * PharmacyBsdSnippet.
 */
package pickup.bottomsheet

data class PharmacyBsdSnippetState(
    val pharmacyUuid: String,
    val isActive: Boolean,
    val nameAndAddress: String,
    val productMessage: String,
    val productMessageType: String,
    val errorMessage: String?,
    val selected: Boolean
)
