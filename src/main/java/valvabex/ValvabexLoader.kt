package valvabex

import address2.AddressRequest

import repository.MulticartRepository

class ValvabexLoader(
    private val repoValvabex: MulticartRepository,
) {
    /**
     * A failed result becomes null, so callers cannot see the failure's cause.
     */
    suspend fun loadValvabex(request: AddressRequest) =
        repoValvabex.getValvabex(request).getOrNull()
}
