/*
 * Returns true only for ELKOfferMedium values; null and every other type give false.
 */
package org.koin.generated.DefaultKy

internal object IsSheetItemPredicate : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        return p1 is ELKOfferMedium
    }
}
