/*
 * Masks +7 phone input as it is typed: extractPhone strips the prefix and mask characters down to
 * bare digits, and updatePhoneWithMask rebuilds the masked text from at most ten of them.
 * PhoneModel holds both the shown text and those digits. When the new text is shorter than the
 * previous text, it is kept as typed rather than re-masked, so a deleted mask character is not put
 * straight back.
 */
package ru.sylalio.lanmenix.core.common.model

const val PHONE_DIGITS_MAX_COUNT = 10

data class PhoneModel(
    val phone: String = "",
    val extractedPhone: String = "",
) {

    fun updatePhoneWithMask(currentPhone: String): PhoneModel {
        // Digits beyond the tenth are ignored, so the number typed so far is kept; a pasted
        // eleven-digit number loses its leading 8 trunk prefix, as a leading 7 is dropped.
        val extractedPhone = currentPhone.extractPhone().let {
            if (it.length > PHONE_DIGITS_MAX_COUNT && it.startsWith("8") &&
                this.extractedPhone.length < PHONE_DIGITS_MAX_COUNT
            ) it.drop(1) else it
        }.take(PHONE_DIGITS_MAX_COUNT)

        val isDelete = isDeleteOperation(phone, currentPhone)

        if (isDelete) {
            return copy(
                phone = currentPhone,
                extractedPhone = extractedPhone
            )
        }

        // The mask grows with the digit count; for example 9161234567 becomes +7 (916) 123-45-67.
        val result = buildString {
            when (extractedPhone.length) {
                in 0..2 -> if (extractedPhone.isEmpty() || extractedPhone == "7") {
                    append("+7 (")
                } else {
                    append("+7 ($extractedPhone")
                }

                in 3..5 -> {
                    append("+7 (")
                    append(extractedPhone.take(3))
                    append(") ")
                    append(extractedPhone.substring(3, extractedPhone.length))
                }

                in 6..7 -> {
                    append("+7 (")
                    append(extractedPhone.take(3))
                    append(") ")
                    append(extractedPhone.substring(startIndex = 3, endIndex = 6))
                    append("-")
                    append(extractedPhone.substring(startIndex = 6, extractedPhone.length))
                }

                in 8..10 -> {
                    append("+7 (")
                    append(extractedPhone.take(3))
                    append(") ")
                    append(extractedPhone.substring(startIndex = 3, endIndex = 6))
                    append("-")
                    append(extractedPhone.substring(startIndex = 6, endIndex = 8))
                    append("-")
                    append(extractedPhone.substring(startIndex = 8, extractedPhone.length))
                }

                else -> {
                    append("+7 (")
                }
            }
        }

        return PhoneModel(
            phone = result,
            extractedPhone = extractedPhone
        )
    }
}

/**
 * The longer +7 ( prefix is removed before the bare +7, so the bracket goes with it; for example
 * +7 (916) 123-45 ends as 91612345 after the final strip.
 */
fun String.extractPhone(): String {
    var correctPhone: String = this
    correctPhone = if (correctPhone.startsWith("+7 (")) {
        correctPhone.removePrefix("+7 (")
    } else {
        correctPhone
    }
    correctPhone = if (correctPhone.startsWith("+7")) {
        correctPhone.removePrefix("+7")
    } else {
        correctPhone
    }
    // A leading 7 is dropped only when more than ten characters remain at this point, so
    // 79161234567 gives 9161234567 and a ten-digit number starting with 7 is kept.
    correctPhone = if (correctPhone.length >
        PHONE_DIGITS_MAX_COUNT && correctPhone.startsWith("7")
    ) {
        correctPhone.removePrefix("7")
    } else {
        correctPhone
    }
    return correctPhone.replace("[+()\\-\\s]".toRegex(), "")
}

/**
 * Any drop in text length counts as deleting, even when a selection is replaced by shorter text.
 */
private fun isDeleteOperation(previousPhone: String, newPhone: String): Boolean {
    return previousPhone.length > newPhone.length
}
