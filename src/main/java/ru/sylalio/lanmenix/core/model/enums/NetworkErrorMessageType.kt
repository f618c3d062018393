/*
 * Sorts a network error message into email-related or unknown.
 */
package ru.sylalio.lanmenix.core.model.enums

import java.util.regex.Pattern

enum class NetworkErrorMessageType {
    Email,
    Unknown;
    companion object {
        private val emailPattern by lazy { Pattern.compile("mail|почт", Pattern.CASE_INSENSITIVE) }

        /**
         * find() searches anywhere in the message, ignoring case, so "Invalid Email" gives Email.
         */
        fun parseErrorMessageType(message: String): NetworkErrorMessageType =
            if (emailPattern.matcher(message).find()) Email else Unknown
    }
}
