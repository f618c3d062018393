/*
 * Pairs the fast and regular address kinds with capitalized title strings.
 */
package ru.sylalio.lanmenix.core.model.enums.metabase

enum class AddressType(val value: String) {
    FAST("Fast"),
    REGULAR("Regular")
}
