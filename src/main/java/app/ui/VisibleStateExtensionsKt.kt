/*
 * Converts a VisibleState into a (first, last) position pair.
 */
package app.ui

fun VisibleState.toPair(): Pair<Int, Int> =
    this.getFirstItemIndex() to this.getLastItemIndex()
