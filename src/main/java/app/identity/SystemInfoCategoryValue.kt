/*
 * Immutable record pairing an identifier category with its string value and an expanded flag.
 */
package app.identity

internal data class SystemInfoCategoryValue(
    val category: IdentifierType,
    val value: String,
    val expanded: Boolean
)
