/*
 * Maps each product screen section to the string resource for its title. Because the when covers
 * every enum constant without an else branch, adding a constant stops compilation until it gets a
 * title here.
 */
package app.offer4

import app.resources2.StringRes

fun ProductScreenType.titleResId(): Int {
    return when(this) {
        ProductScreenType.MAIN -> StringRes.section_main
        ProductScreenType.RECOMMENDATION -> StringRes.section_recommendation
        ProductScreenType.DELIVERY -> StringRes.section_delivery
        ProductScreenType.SPECIFICATIONS -> StringRes.section_specifications
        ProductScreenType.BUNDLES -> StringRes.section_bundles
        ProductScreenType.ANALOGS -> StringRes.section_analogs
        // Both analog variants share one title.
        ProductScreenType.ANALOGS_OUT_IN_STOCK -> StringRes.section_analogs
        ProductScreenType.MANUAL -> StringRes.section_manual
        ProductScreenType.DOSAGE -> StringRes.section_dosage
        ProductScreenType.REVIEW -> StringRes.section_review
        ProductScreenType.WRITE_REVIEW -> StringRes.section_write_review
        // ERROR falls back to the main section title.
        ProductScreenType.ERROR -> StringRes.section_main
    }
}
