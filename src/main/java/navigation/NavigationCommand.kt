package navigation

/** Screens to open on a tab: [page] names the tab; with [resetCurrentTab] the tab starts anew with them. */
class NavigationCommand(val page: Any, val resetCurrentTab: Boolean, vararg val screens: Any)
