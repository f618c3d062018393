/*
 * Encodes lists into one string via joinSegments and parses "|;|"-separated strings back into Int
 * or String lists. Blank input decodes to an empty list.
 */
package app.util

import app.obmedor.joinSegments

class ListCodec {

    fun encodeList(items: List<*>): String {
        return items.joinSegments()
    }
    fun encodeItems(items: List<*>): String {
        return items.joinSegments()
    }
    // Entries are separated by "|;|"; a non-convertible entry fails the cast below.
    fun parseIntList(value: String): List<Int> {
        if (value.isBlank()) return emptyList()
        return value.split("|;|").map { it ->

            val valueToReturn = when (Int::class) {
                String::class -> it
                Int::class -> it.toIntOrNull()
                Double::class -> it.toDoubleOrNull()
                Boolean::class -> it.toBoolean()
                else -> throw IllegalArgumentException("Unsupported type: ${Int::class}")
            }

            valueToReturn as Int
        }
    }


    fun parseStringList(value: String): List<String> {
        if (value.isBlank()) return emptyList()
        return value.split("|;|").map { it ->

            val valueToReturn = when (String::class) {

                String::class -> it
                Int::class -> it.toIntOrNull()
                Double::class -> it.toDoubleOrNull()
                Boolean::class -> it.toBoolean()
                else -> throw IllegalArgumentException("Unsupported type: ${String::class}")
            }

            valueToReturn as String
        }
    }
}
