package app.command

/**
 * Перейти на определенный таб на главном экране и выполнить заданную дальше команду
 * @param tab - таб, на который нужно перейти
 * @param next - команда, которую выполнить или null
 */
data class ShowTabOnMainCommand(
    val tab: Tab?,
    val openDefaultTab: Boolean = false,
    override val next: Command? = null
) : ScreenCommand {
    enum class Tab {
        MAIN,
        CATALOGUE,
        CART,
        FAVOURITES,
        PROFILE;

        companion object {
            fun fromOrdinal(ordinal: Int): Tab = entries.getOrNull(ordinal) ?: MAIN
        }
    }
}
