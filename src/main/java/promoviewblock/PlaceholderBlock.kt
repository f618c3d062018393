package promoviewblock

import app.config.RemoteConfig
import app.handler.Handler2
import app.promo3.PlaceholderPromoBlock
import installment.datasource.PromoCoordinator
import neon.NeonClient
import promo3.PromoListViewItemState
import promo3.SearchState

/** The placeholder (empty listing promos) promotions block in its view form: PlaceholderPromoBlock's items, organization fields as plain strings. */
class PlaceholderBlock(repoPromo: PromoCoordinator, neon: NeonClient, remoteConfig: RemoteConfig) :
    Handler2 by ViewBlock(PlaceholderPromoBlock(repoPromo, neon, remoteConfig))
