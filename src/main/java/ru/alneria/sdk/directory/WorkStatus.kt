/*
 * Immutable value pairing an open flag with a text description.
 */
package ru.alneria.sdk.directory

public data class WorkStatus(
    val isOpen: Boolean,
    val description: String
) {
    public companion object
}
