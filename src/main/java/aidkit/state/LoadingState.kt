/*
 * Two loading flags, both false by default; it is not a data class, so equality compares
 * references.
 */
package aidkit.state

class LoadingState(val isLoading: Boolean = false,
                   val isRefreshing:Boolean = false)
