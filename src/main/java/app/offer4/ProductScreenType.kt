/*
 * Lists the product screen sections, each with a private label that can differ from its name, such
 * as MANUAL with "instruction".
 */
package app.offer4

enum class ProductScreenType(private val label: String) {
    MAIN("main"),
    RECOMMENDATION("recommendation"),
    DELIVERY("delivery"),
    SPECIFICATIONS("feature"),
    BUNDLES("bundle"),
    ANALOGS("analog"),
    ANALOGS_OUT_IN_STOCK("analogs_out_in_stock"),
    MANUAL("instruction"),
    DOSAGE("forms"),
    REVIEW("review"),
    WRITE_REVIEW("write_review"),
    ERROR("");

    /**
     * Gives a receiver for companion extension functions.
     */
    companion object
}
