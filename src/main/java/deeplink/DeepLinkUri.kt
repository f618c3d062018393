/*
 * Wraps a parsed deep link and derives its route, action, campaign, source and host kind, each
 * computed once on first access. The boolean flags combine the host kind with the raw host
 * arguments, query and path segment count to decide whether the link needs a redirect.
 */
package deeplink

import deeplinkdata.CampaignType
import deeplinkdata.DeepLinkAction
import linkuri.DeeplinkUri

class DeepLinkUri(private val uri: DeeplinkUri) {
    val path: DeepLinkPath by lazy { resolvePath() }
    val action: DeepLinkAction by lazy { resolveAction() }
    val campaign: CampaignType by lazy { resolveCampaign() }
    val source: AppSource by lazy { resolveSource() }
    val hostType: DeepLinkHost by lazy { resolveHostType() }
    /**
     * On a ONE_LINK host, this is true if the host arguments are blank with at most two path
     * segments, or if no deep_link_value key exists. The && binds tighter than ||.
     */
    val isOneLinkDeferred: Boolean
        get() = hostType == DeepLinkHost.ONE_LINK && (
            uri.hostArguments.isBlank() && countPathSegments() <= 2 ||
                !uri.targetQuery.containsKey("deep_link_value"))
    val isMainSiteShortLink: Boolean
        get() = hostType == DeepLinkHost.LANMENIX && uri.hostArguments.isBlank() && countPathSegments() <= 1
    val needsRedirect: Boolean
        get() = isOneLinkDeferred || isMainSiteShortLink
    val hasValidSource: Boolean
        get() = source.isValid
    val isSourceFlagged: Boolean
        get() = source.isFlagged

    private fun resolvePath(): DeepLinkPath {
        // Host and path are joined with no separator before the exact lookup.
        val userPath = uri.host + uri.path
        return DeepLinkPath.fromPath(userPath)
    }

    private fun resolveAction(): DeepLinkAction {
        val action = uri.get("action")
        return DeepLinkAction.entries.find { it.key == action } ?: DeepLinkAction.NONE
    }

    private fun resolveCampaign(): CampaignType {
        val campaign = uri.targetQuery.firstValue("c", "campaign")
        return CampaignType.from(campaign) ?: CampaignType.NONE
    }

    private fun resolveHostType(): DeepLinkHost {
        return DeepLinkHost.fromHost(uri.host)
    }

    private fun resolveSource(): AppSource {
        return AppSource.fromScheme(uri.source)
    }

    fun countPathSegments(): Int {
        val segmentRegex = "/([^/]*)".toRegex()
        // Each match captures the text after one slash, so "/a//b" yields "a", "", "b" and counts
        // 2.
        return segmentRegex.findAll(uri.path).sumOf { matches ->
            // empty segments are not counted: "//test" -> "", "test" gives 1
            return@sumOf matches.destructured.toList().filterNot { it.isBlank() }.count()
        }
    }
}
