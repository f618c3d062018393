/*
 * Turns analytics arguments into an event name plus a typed Bundle, and builds a Bundle describing
 * one cart item. toEventPair walks the map once, growing the name and copying each supported value
 * into the bundle. cartItemBundle fills fixed ParamKeys slots from a CartItemForLogging and adds
 * the currency code read from AnalyticsManager at call time.
 */
package analytics.events3

import android.os.Bundle
import analytics4.AnalyticsManager
import app.analytics.events.ParamKeys
import app.cart.logging.CartItemForLogging
import ru.sylalio.lanmenix.core.model.enums.Source

/**
 * Builds an event name and a [Bundle] from [args].
 * Every non-blank key is appended to the name; banner keys also append their normalized value.
 */
fun toEventPair(
    categoryName: String,
    args: Map<String, Any>
): Pair<String, Bundle> {
    // Only spaces become underscores, so "Main Screen" gives "Main_Screen" and other characters
    // pass through.
    var eventName = categoryName.replace(' ', '_')
    val bundle = Bundle()
    // Keys are appended in the map's iteration order, so the same entries iterated in a different
    // order give a different event name.
    for ((key, rawValue) in args) {
        if (key.isNotBlank()) {
            eventName = "${eventName}_$key"
        }
        // Values of any type not listed here still extend the name but are left out of the bundle.
        when (rawValue) {
            is String -> {
                if (rawValue.isNotBlank()) {
                    // Trace for "a | b,c": spaces and pipes give "a___b,c", the run collapses to
                    // "a_b,c", and the comma gives "a_b_c". Commas are replaced last, so "a, b"
                    // ends as "a__b".
                    val enhancedOption = rawValue
                        .replace("[ |]".toRegex(), "_")
                        .replace("[_]{2,3}".toRegex(), "_")
                        .replace(",".toRegex(), "_")

                    if (key == "banner_shown" || key == "banner_clicked") {
                        eventName = "${eventName}_$enhancedOption"
                    }
                }
                // The raw value is stored, not the normalized one, and blank strings are stored
                // too.
                bundle.putString(key, rawValue)
            }
            is Int, is Short, is Byte -> bundle.putInt(key, (rawValue as Number).toInt())
            is Long -> bundle.putLong(key, rawValue)
            is Double -> bundle.putDouble(key, rawValue)
            is Float -> bundle.putFloat(key, rawValue)
            is Boolean -> bundle.putBoolean(key, rawValue)
            is Char -> bundle.putChar(key, rawValue)
        }
    }
    return eventName to bundle
}

/**
 * The source argument is used only for items not logged as replacements.
 */
fun cartItemBundle(cartItem: CartItemForLogging, source: Source? = null): Bundle {
    val bundle = Bundle()
    val paramKeys = ParamKeys
    bundle.putString(paramKeys.itemIdKey(), cartItem.id)
    bundle.putString(paramKeys.itemNameKey(), cartItem.name)
    bundle.putDouble(paramKeys.priceKey(), cartItem.price)
    bundle.putLong(paramKeys.quantityKey(), cartItem.amount.toLong())
    // Flags are stored as strings such as "isg_true", not as booleans.
    bundle.putString(paramKeys.isgKey(), if (cartItem.isIsg) "isg_true" else "isg_false")
    bundle.putString(paramKeys.vmtKey(), if (cartItem.isVmt) "vmt_true" else "vmt_false")
    bundle.putString(paramKeys.stmKey(), if (cartItem.isStm) "stm_true" else "stm_false")
    bundle.putString(paramKeys.currencyKey(), AnalyticsManager.currency.currencyCode)
    // Replacement items always get the fixed source "cart_item_today_analog", whatever source was
    // passed.
    if (cartItem.logAsReplacementItem) {
        bundle.putString("item_button_type", "replace")
        bundle.putString(paramKeys.sourceKey(), "cart_item_today_analog")
    } else {
        // With a null source, no source key is written at all.
        if (source != null) bundle.putString(paramKeys.sourceKey(), source.screen)
    }
    return bundle
}
