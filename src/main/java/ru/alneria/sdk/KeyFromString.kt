/*
 * Holds key contents, which KeySource wraps as its variant with index 2.
 */
package ru.alneria.sdk

data class KeyFromString(val contents: String) {
    companion object
}
