/*
 * Order status text and code, with a flag for under 24 hours.
 */
package aidkit.action

data class StatusState(
    val status: String = "",
    val code: String = "",
    val lessThan24Hours: Boolean = false
)
