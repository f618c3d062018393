package navigators

import routing.compose.requireActivityRouter
import ru.sylalio.lanmenix.solredor.SolreDorContainerScreen

/** The main container's SolreDorCommand: the bonus account goes on top of the activity's stack. */
class BonusAccountNavigatorImpl : BonusAccountNavigator {
    override fun open() = requireActivityRouter().state.push(SolreDorContainerScreen())
}
