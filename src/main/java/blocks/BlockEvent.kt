package blocks

/** One-time events of the home model's blocks (main.screen.MainScreen.eventsFlow), for MainScreenSbSpasiboCollector. */
sealed interface BlockEvent {
    /** A message of the partner-loyalty programme: its title and text string resources. */
    data class ShowMessage(val title: Int, val text: Int) : BlockEvent

    /** The partner-loyalty sheet (the user may join the programme, or sees the bonuses as a member). */
    data object ShowSbSpasiboSheet : BlockEvent

    data object Idle : BlockEvent

    /** The fallback message, shown once (the home model's runOnce). */
    data object ShowSnackbarFallback : BlockEvent
}
