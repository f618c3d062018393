package commands

import app.command.Command
import app.command.ShowTabOnMainCommand

/** The command run after the main screen's tab switch: show [tab] ([source] names where the user came from). */
fun OfferClickListener(openDefaultTab: Boolean, tab: ShowTabOnMainCommand.Tab, source: String): Command =
    ShowTabOnMainCommand(tab, openDefaultTab)
