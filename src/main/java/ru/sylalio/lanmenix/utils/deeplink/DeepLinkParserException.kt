/*
 * Exception for a string that cannot be parsed into a deep link, with an optional cause; the
 * message names the input.
 */
package ru.sylalio.lanmenix.utils.deeplink

class DeepLinkParserException(inputLink: String? = null, cause: Throwable? = null) :
    IllegalArgumentException(
        buildString {
            append("Не удалось преобразовать ")
            /**
             * With no input link, a generic word stands in its place.
             */
            append(inputLink ?: "строку")
            append(" в диплинк")
        },
        cause
    )
