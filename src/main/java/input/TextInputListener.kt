package input

/** Told each text a screen's field holds after a change. */
interface TextInputListener {
    fun onTextChanged(text: String)
}
