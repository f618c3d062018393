package app.command

/**
 * Навигация на экран Аптечки.
 *
 * @param withOnboarding Нужно ли показывать онбординг.
 * @param backTab Вкладка Главного экрана, на которую возвращаться при переходе назад.
 * @param source Источник перехода на Аптечку.
 */
data class ShowTelleraCommand(
    val withOnboarding: Boolean,
    val backTab: ShowTabOnMainCommand.Tab?,
    val source: String,
) : TailCommand
