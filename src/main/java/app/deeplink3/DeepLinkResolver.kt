package app.deeplink3

import app.router.DeepLink2
import app.router.DeepLinkParser
import app.router.DeepLinkParser2
import deeplink.AppSource
import deeplink.DeepLinkQuery

object DeepLinkResolver {

    /**
     * Резолвит диплинк и передаёт исходный и полученный диплинки в [DeepLink2.resolveListener]
     */
    fun DeepLink2.resolve(): DeepLink2 = appendActionParams(resolveDeepLink(this)).also {
        DeepLink2.resolveListener(this, it)
    }

    /**
     * Диплинки приходят в разных форматах (deep_link_value или af_android_url),
     * в зависимости от входящих данных необходимо их распарсить
     */
    private fun resolveDeepLink(deepLink: DeepLink2): DeepLink2 {
        if (!deepLink.hasAnyKey("deep_link_value", "af_android_url")) return deepLink
        return if (deepLink.hasKey("deep_link_value")) {
            val diplink = deepLink.getParam("deep_link_value")
            val linkComponents = DeepLinkParser2.parseUri(diplink)
            val command = linkComponents?.let { DeepLinkParser2.toCommand(it) }
            command ?: deepLink
        } else (
            if (deepLink.hasKey("af_android_url")) {
                DeepLinkParser.parse(
                    deepLink.getParam("af_android_url").orEmpty(),
                    strictMode = true
                ).getOrNull()
            } else deepLink
            )?.let { resolveDeepLink(it) } ?: deepLink
    }

    /**
     * Если параметр диплинка начинается с action, диплинк пересобирается из него,
     * а остальные непустые параметры URL добавляются к нему
     */
    private fun appendActionParams(deepLink: DeepLink2): DeepLink2 {
        val action = deepLink.getParam("")
        return if (action?.startsWith("action") == true) {
            val params = deepLink.query.parsed.toMutableMap()
            params.remove("")
            val queryString = "$action${DeepLinkQuery.toQueryString(params).let { if (it.isNotBlank()) "&$it" else "" }}"
            DeepLinkParser.create(
                host = AppSource.LANMENIX,
                query = DeepLinkQuery(queryString),
            )
        } else deepLink
    }
}
