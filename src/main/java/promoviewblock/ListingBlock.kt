package promoviewblock

import app.config.RemoteConfig
import app.handler.Handler2
import app.promo3.ListingPromoBlock
import installment.datasource.PromoCoordinator
import neon.NeonClient
import promo3.PromoListViewItemState
import promo3.SearchState

/** The listing-screen promotions block in its view form: ListingPromoBlock's items, organization fields as plain strings. */
class ListingBlock(repoPromo: PromoCoordinator, neon: NeonClient, remoteConfig: RemoteConfig) :
    Handler2 by ViewBlock(ListingPromoBlock(repoPromo, neon, remoteConfig))
