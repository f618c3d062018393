/*
 * Fetches subscription content from the repository once, then returns the in-memory copy.
 */
package app.subscription

import app.flow4.ValvabexRepository
import app.subscription.model.SubscriptionContent

class CachedValvabexSource(
    private val repoValvabex: ValvabexRepository,
) : CartInteractor {

    private var cached: SubscriptionContent? = null

    override suspend fun getSubscriptionContent(): SubscriptionContent? {
        if (cached != null) return cached

        // Failures become null and are not kept, so the next call asks the repository again.
        val mc = repoValvabex.getSubscriptionContent().getOrNull()
        cached = mc
        return mc
    }
}
