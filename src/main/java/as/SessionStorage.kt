package `as`

/** The type whose qualifier names the legacy home's city model in its Koin lambda (MainScreenRouterFactory); no caller reads a member. */
interface SessionStorage
