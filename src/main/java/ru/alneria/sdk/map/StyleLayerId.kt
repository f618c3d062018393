/*
 * Value wrapper for a style layer's string id; equality compares the id.
 */
package ru.alneria.sdk.map

data class StyleLayerId(val id: String) {
    companion object
}
