/*
 * Immutable notification state: untyped messages start empty, and both loading flags start false.
 */
package notification2

data class NotificationState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val messages: List<Any> = listOf(),
    val isNewUser: Boolean = false
)
