/*
 * Supplies the analytics event name to log for each shopping step, choosing the HMS or Firebase
 * spelling by asking HmsCapability on every call rather than caching the answer. Each branch first
 * writes the fully qualified name of the matching SDK constant to RouterLogger under the tag
 * XMSRouter, then returns the literal string. The class only holds the companion, and its
 * protected constructor passes null to RemoteConfigBase.
 */
package app.analytics.events

import app.hms.HmsCapability
import app.remoteconfig.core.RemoteConfigBase
import xms.RouterLogger

/**
 * Analytics event names for the HMS or Firebase backend in use.
 */
abstract class EventNames protected constructor() : RemoteConfigBase(null) {

    companion object EventNameSet {
        /**
         * Example: with HMS available this logs the HAEventType.VIEWPRODUCT name and returns
         * "$ViewProduct", otherwise it returns "view_item". The dollar sign is escaped so Kotlin
         * does not read it as a string template.
         */
        fun viewItemName(): String {
            return if (HmsCapability.isAvailable()) {
                RouterLogger.log("XMSRouter","com.huawei.hms.analytics.type.HAEventType.VIEWPRODUCT")
                "\$ViewProduct"
            } else {
                RouterLogger.log("XMSRouter","com.google.firebase.analytics.FirebaseAnalytics.Event.VIEW_ITEM")
                "view_item"
            }
        }

        fun addToCartName(): String {
            return if (HmsCapability.isAvailable()) {
                RouterLogger.log("XMSRouter","com.huawei.hms.analytics.type.HAEventType.ADDPRODUCT2CART")
                "\$AddProduct2Cart"
            } else {
                RouterLogger.log("XMSRouter","com.google.firebase.analytics.FirebaseAnalytics.Event.ADD_TO_CART")
                "add_to_cart"
            }
        }

        fun removeFromCartName(): String {
            return if (HmsCapability.isAvailable()) {
                RouterLogger.log("XMSRouter","com.huawei.hms.analytics.type.HAEventType.DELPRODUCTFROMCART")
                "\$DelProductFromCart"
            } else {
                RouterLogger.log("XMSRouter","com.google.firebase.analytics.FirebaseAnalytics.Event.REMOVE_FROM_CART")
                "remove_from_cart"
            }
        }

        fun beginCheckoutName(): String {
            return if (HmsCapability.isAvailable()) {
                RouterLogger.log("XMSRouter","com.huawei.hms.analytics.type.HAEventType.STARTCHECKOUT")
                "\$StartCheckout"
            } else {
                RouterLogger.log("XMSRouter","com.google.firebase.analytics.FirebaseAnalytics.Event.BEGIN_CHECKOUT")
                "begin_checkout"
            }
        }

        fun purchaseName(): String {
            RouterLogger.log("XMSRouter","com.google.firebase.analytics.FirebaseAnalytics.Event.ECOMMERCE_PURCHASE")
            return "purchase"
        }

        fun refundName(): String {
            RouterLogger.log("XMSRouter","com.google.firebase.analytics.FirebaseAnalytics.Event.PURCHASE_REFUND")
            return "refund"
        }
    }
}
