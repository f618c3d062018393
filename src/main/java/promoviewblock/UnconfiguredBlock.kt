package promoviewblock

import app.handler.Handler2
import app.promo3.UnconfiguredPromoBlock
import installment.datasource.PromoCoordinator
import neon.NeonClient
import promo3.PromoListViewItemState
import promo3.SearchState

/** The unconfigured (main promos only) promotions block in its view form: UnconfiguredPromoBlock's items, organization fields as plain strings. */
class UnconfiguredBlock(repoPromo: PromoCoordinator, neon: NeonClient) :
    Handler2 by ViewBlock(UnconfiguredPromoBlock(repoPromo, neon))
