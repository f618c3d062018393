/*
 * Holds an asset path, which VendorConfig wraps as its variant with index 1.
 */
package ru.alneria.sdk

data class VendorConfigFromAsset(val path: String) {
    companion object
}
