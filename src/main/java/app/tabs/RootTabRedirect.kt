package app.tabs

import screens.DefaultTab
import zenvaza.Router

class RootTabRedirect() : Provider {

    override fun pushDefaultTab(tabRouter: Router) {
        // Pushes the default tab's screen onto the given router.
        tabRouter.push(DefaultTab.createScreen())
    }

}
