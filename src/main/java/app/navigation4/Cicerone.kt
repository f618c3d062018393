/*
 * Exposes the router's navigator holder. The only way to build one is through create with a
 * router.
 */
package app.navigation4

import com.github.terrakok.cicerone.NavigatorHolder

class Cicerone private constructor(private val commonRouter: Router) {
    val navigatorHolder: NavigatorHolder
        get() = commonRouter.commandSource

    companion object {
        fun create(customRouter: Router): Cicerone {
            return Cicerone(customRouter)
        }
    }
}
