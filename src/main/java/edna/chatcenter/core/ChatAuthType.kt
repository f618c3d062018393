package edna.chatcenter.core

/**
 * Тип авторизации в чате
 */
enum class ChatAuthType {
    /**
     * Авторизация по заголовкам или http параметрам
     */
    HEADERS,

    /**
     * Авторизация по кукам
     */
    COOKIES;

    /**
     * Lowercase name, e.g. "cookies"; fromString ignores case and falls back to HEADERS on null or
     * unknown.
     */
    override fun toString() = this.name.lowercase()

    companion object {

        /**
         * Получить тип авторизации по строковому значению
         */
        fun fromString(stringValue: String?) =
            values().firstOrNull { it.name.equals(stringValue, ignoreCase = true) } ?: HEADERS

    }

}
