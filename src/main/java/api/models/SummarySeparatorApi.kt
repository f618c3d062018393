package api.models

import ru.sylalio.lanmenix.core.network.order.dto.postchecout.PostCheckoutSummarySeparatorApi

/** The summary separator DTO is one class; this name joins the callers that import it from api.models. */
typealias SummarySeparatorApi = PostCheckoutSummarySeparatorApi
