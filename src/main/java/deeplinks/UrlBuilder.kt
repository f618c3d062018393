/*
 * Builds the app's own deep link from a domain, a flow type and parameters. It wraps each
 * parameter value in a TabParam and hands everything to the parser's create.
 */
package deeplinks

import app.router.DeepLinkParser
import deeplink.DeepLink
import deeplink.DeepLinkData
import deeplink.TabParam
import linktypes.FlowType
import urls.UrlDomain
import urls.UrlParams

/** Builds the app's own link to a screen. */
object UrlBuilder {
    /**
     * For example, params holding id to 5 becomes TabParam("5") under the key "id", which encodes
     * as "id=5". Keys pass through unchanged.
     */
    fun build(domain: UrlDomain, flowType: FlowType, params: UrlParams): DeepLink =
        DeepLinkParser.create(
            source = domain,
            action = flowType,
            data = DeepLinkData(params.values.mapValues { TabParam(it.value) })
        )
}
