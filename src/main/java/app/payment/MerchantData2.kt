package app.payment

/**
 * Merchant name and logo.
 */
data class MerchantData2(
    val name: Text,
    val logo: String?
) {
    /**
     * The string names the class "MerchantData" rather than "MerchantData2", so log output
     * differs from the type name.
     */
    override fun toString(): String = "MerchantData(name=$name, logo=$logo)"
}
