/*
 * Holds a file path, which KeySource wraps as its variant with index 1.
 */
package ru.alneria.sdk

data class KeyFromFile(val path: String) {
    companion object
}
