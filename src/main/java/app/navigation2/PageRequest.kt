package app.navigation2

/** The bonus-account block of ProfileScreenState: the user's region and whether the account info is on. */
data class PageRequest(val regionId: Int = 0, val isEnabled: Boolean = false)
