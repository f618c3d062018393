/*
 * Identifies loyalty programs by their string key and resolves each one's localized name and main
 * info text from string resources.
 */
package ru.sylalio.lanmenix.core.model.enums

import android.content.Context
import app.resources2.StringRes

enum class LoyaltyProgramEnum(val value: String) {
    ASTRAZENECA("astrazeneca"),
    ELILILLY("EliLilly"),
    SANOFY("sanofy"),
    ERROR("");

    companion object {
        /**
         * Matching is case-sensitive, so "EliLilly" gives ELILILLY but "elililly" gives ERROR.
         */
        fun from(s: String): LoyaltyProgramEnum = values().firstOrNull { it.value == s } ?: ERROR

        /**
         * ASTRAZENECA has no main info text and gets an empty string, as does ERROR.
         */
        fun getMainInfo(context: Context, l: LoyaltyProgramEnum): String =
            when (l) {
                ASTRAZENECA -> ""
                ELILILLY -> context.getString(StringRes.loyalty_main_info_elililly)
                SANOFY -> context.getString(StringRes.loyalty_main_info_sanofy)
                else -> ""
            }

        /**
         * ERROR is the only constant without a name resource.
         */
        fun getName(context: Context, l: LoyaltyProgramEnum): String =
            when (l) {
                ASTRAZENECA -> context.getString(StringRes.loyalty_name_astrazeneca)
                ELILILLY -> context.getString(StringRes.loyalty_name_elililly)
                SANOFY -> context.getString(StringRes.loyalty_name_sanofy)
                else -> ""
            }
    }
}
