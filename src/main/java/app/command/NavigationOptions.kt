package app.command

/** The next step after a tab is shown when nothing is opened over it: the tab stays as it is. */
class NavigationOptions : Command
