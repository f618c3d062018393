package app.subscription

import l80.Valvabex
import s70.ValvabexRepository

class CachedValvabexSource(
    private val repoValvabex: ValvabexRepository,
) : CartInteractor {

    private var cached: Valvabex? = null

    override suspend fun getValvabex(): Valvabex? {
        // A null result is never cached, so failed fetches retry on the next call.
        if (cached != null) return cached

        val mc = repoValvabex.fetchValvabex().getOrNull()
        cached = mc
        return mc
    }
}
