/*
 * Holds configuration contents supplied as one string in a data class.
 */
package ru.alneria.sdk

data class VendorConfigFromString(val contents: String) {
  companion object
}
