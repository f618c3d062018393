/*
 * Sorts an error message into Email or Unknown by checking whether it mentions mail.
 */
package ru.sylalio.lanmenix.core.model.enums

import java.util.regex.Pattern

enum class ErrorMessageType {
    Email,
    Unknown;

    companion object {
        private val emailPattern by lazy {
            Pattern.compile("mail|почт", Pattern.CASE_INSENSITIVE)
        }

        fun parseErrorMessageType(message: String): ErrorMessageType {
            // find() accepts the pattern anywhere in the text and ignores case, so "Invalid
            // E-Mail" gives Email, while an empty message gives Unknown.
            return if (emailPattern.matcher(message).find()) {
                Email
            } else {
                Unknown
            }
        }
    }
}
