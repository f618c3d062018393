package api.models

import ru.sylalio.lanmenix.core.network.new_cart.dto.subscription.LinkApi as SubscriptionLinkApi

/** The link DTO is one class; this name joins the callers that import it from api.models. */
typealias LinkApi = SubscriptionLinkApi
