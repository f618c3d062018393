package mapstate

/** The address map's search sheet: idle (Loading), hidden, or shown with an error text. */
sealed class SearchState {
    object Loading : SearchState()
    object Hidden : SearchState()
    data class Shown(val errorResource: Int) : SearchState()

    fun isLoading(): Boolean = this == Loading
}
