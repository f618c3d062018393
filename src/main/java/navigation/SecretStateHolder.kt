package navigation

import com.github.terrakok.cicerone.Router

/** The router of a fragment-era module: its screens go forward on it, and back leaves them. */
class SecretStateHolder : Router()
