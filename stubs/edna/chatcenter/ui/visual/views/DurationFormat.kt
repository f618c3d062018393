// Stand-in for the edna chat SDK's duration formatter (its views are not in the tree): a voice message's length as the rows show it.
package edna.chatcenter.ui.visual.views

/** Milliseconds as minutes and seconds, "m:ss". */
fun Int.formatAsDuration(): String {
    val seconds = this / 1000
    return "%d:%02d".format(seconds / 60, seconds % 60)
}
