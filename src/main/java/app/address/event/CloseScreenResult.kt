/*
 * Holds what a closing address screen reports: a region-changed flag and an optional encoded
 * address.
 */
package app.address.event

data class CloseScreenResult(val regionChanged: Boolean, val addressEncoded: String?)
