package keys

/** What a screen has on show, keyed. */
object KeysState {
    /** The keys of the messages shown now (a key is shown once). */
    class ShownKeys
}
