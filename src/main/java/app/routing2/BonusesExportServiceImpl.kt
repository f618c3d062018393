/*
 * Opens the bonuses container screen by pushing it onto the activity router's state; the route
 * argument is not read.
 */
package app.routing2

import navigation.BonusesExportService
import routing.compose.findActivityRouter
import ru.sylalio.lanmenix.bonuses.BonusesContainerScreen

class BonusesExportServiceImpl : BonusesExportService {
    override fun navigateTo(route: String) {
        findActivityRouter().state.push(BonusesContainerScreen())
    }
}
