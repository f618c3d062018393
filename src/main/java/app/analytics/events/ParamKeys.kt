/*
 * Gives the bundle keys that go with EventNames. Each getter returns the $-prefixed HMS key when
 * HmsCapability reports available and the Firebase key otherwise, and it decides again on every
 * call. Unlike EventNames, nothing is logged. Some keys are the same on both backends and skip the
 * check.
 */
package app.analytics.events

import app.hms.HmsCapability
import app.remoteconfig.core.RemoteConfigBase

/**
 * Analytics parameter keys for the HMS or Firebase backend in use.
 */
abstract class ParamKeys protected constructor() : RemoteConfigBase(null) {

    companion object ParamKeyNames{
        /**
         * The Firebase counterpart of the HMS store name key is "affiliation", not a store-named
         * key.
         */
        fun storeNameKey(): String {
            return if (HmsCapability.isAvailable()) {
                "\$StoreName"
            } else {
                "affiliation"
            }
        }

        fun couponKey(): String {
            return if (HmsCapability.isAvailable()) {
                "\$Voucher"
            } else {
                "coupon"
            }
        }

        /**
         * Example: under HMS this returns "$CurrName", without HMS it returns "currency". The
         * escaped dollar sign keeps it literal.
         */
        fun currencyKey(): String {
            return if (HmsCapability.isAvailable()) {
                "\$CurrName"
            } else {
                "currency"
            }
        }

        /**
         * No HMS-specific form is given for this key, so "item_category3" goes to either backend
         * unchanged.
         */
        fun itemCategory3Key(): String {
            return "item_category3"
        }

        fun itemIdKey(): String {
            return if (HmsCapability.isAvailable()) {
                "\$ProductId"
            } else {
                "item_id"
            }
        }

        fun itemListNameKey(): String {
            return if (HmsCapability.isAvailable()) {
                "\$ProductList"
            } else {
                "item_list_name"
            }
        }

        fun itemNameKey(): String {
            return if (HmsCapability.isAvailable()) {
                "\$ProductName"
            } else {
                "item_name"
            }
        }

        fun itemVariantKey(): String {
            return if (HmsCapability.isAvailable()) {
                "\$ProductFeature"
            } else {
                "item_variant"
            }
        }

        fun priceKey(): String {
            return if (HmsCapability.isAvailable()) {
                "\$Price"
            } else {
                "price"
            }
        }

        fun quantityKey(): String {
            return if (HmsCapability.isAvailable()) {
                "\$Quantity"
            } else {
                "quantity"
            }
        }

        fun transactionIdKey(): String {
            return if (HmsCapability.isAvailable()) {
                "\$TransactionId"
            } else {
                "transaction_id"
            }
        }

        /**
         * Under Firebase, revenue is carried by the generic "value" key, while HMS uses
         * "$Revenue".
         */
        fun revenueKey(): String {
            return if (HmsCapability.isAvailable()) {
                "\$Revenue"
            } else {
                "value"
            }
        }

        /** The cart item flags and the source screen are the same on both backends. */
        fun isgKey(): String = "item_is_isg"

        fun vmtKey(): String = "item_is_vmt"

        fun stmKey(): String = "item_is_stm"

        fun sourceKey(): String = "item_added_from"
    }
}
