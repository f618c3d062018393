package bonusdataimpl

import navigation.SolreDorDataSource
import navigators.BonusAccountNavigatorImpl

/**
 * Shows the bonus account: the profile's status details and the home's own bonuses (the profile's
 * `observeSolreDorResult` reads the account's "bonus_account_return_is_need_catalogue_open").
 */
class SolreDorDataSourceImpl : SolreDorDataSource {
    override fun onAction() = BonusAccountNavigatorImpl().open()
}
