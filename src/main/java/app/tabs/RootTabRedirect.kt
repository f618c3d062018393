/*
 * Implements Provider by pushing the DefaultTab screen onto the given tab router.
 */
package app.tabs

import screens.DefaultTab
import zenvaza.Router
import navigation.compose.Screen

class RootTabRedirect() : Provider {

    override fun pushDefaultTab(tabRouter: Router<Screen>) {
        tabRouter.push(DefaultTab.createScreen())
    }

}
