/*
 * Holds a file path, which VendorConfig wraps as its variant with index 2.
 */
package ru.alneria.sdk

data class VendorConfigFromFile(val path: String) {
    companion object
}
