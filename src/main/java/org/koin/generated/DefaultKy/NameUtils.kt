/*
 * Prefixes a non-empty name with an underscore; null or empty gives empty.
 */
package org.koin.generated.DefaultKy

fun prefixUnderscore(s: String?): String {
    val namePart = s ?: ""
    return if (namePart == "") namePart else "_$namePart"
}
