package bonusdataimpl

import app.router.CommandRouter
import app.router.DeepLinks
import navigation.SolreDorDataSource

/** Opens the bonus account the way its deep link does (profile tab, then the bonus details). */
class SolreDorDataSourceImpl(private val commandRouter: CommandRouter) : SolreDorDataSource {
    override fun onAction() {
        commandRouter.openDeepLink(DeepLinks.openBonusDetails())
    }
}
