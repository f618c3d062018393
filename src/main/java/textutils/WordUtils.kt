package textutils

/**
 * [text] without the words equal to [word], split on single spaces as app.ui.findWordContaining
 * finds them; an empty word (none found) leaves the text as it is.
 */
fun removeWord(text: String, word: String): String =
    if (word.isEmpty()) text else text.split(" ").filterNot { it == word }.joinToString(" ")
