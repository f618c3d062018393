package app.config

/** Which config source the secret menu picked (stored by its code). */
enum class ConfigSourceType(private val code: Int) {
    DEFAULT_SOURCE(0),
    UNLEASH_SOURCE(1);

    fun code(): Int = code

    /** The secret menu's names for the code (AccountItem) and its label. */
    val value: Int get() = code
    fun sourceKey(): Int = code
    fun label(): String = name
}
