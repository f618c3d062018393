/*
 * Range of visible list positions plus the selected category id, compared by value.
 */
package app.ui

data class VisibleState(
    val firstVisibleItemPosition: Int,
    val lastVisibleItemPosition: Int,
    val selectedCategoryId: String = ""
) {
    fun getFirstItemIndex(): Int = firstVisibleItemPosition
    fun getLastItemIndex(): Int = lastVisibleItemPosition
}
