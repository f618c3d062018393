/*
 * Saves an address request through the repository and returns the saved value, or null when the
 * call fails.
 */
package valvabex

import address2.AddressRequestRepo as AddressRequest

import app.flow4.ValvabexRepository as MulticartRepository

class ValvabexLoader(
    private val repoValvabex: MulticartRepository,
) {
    suspend fun loadValvabex(request: AddressRequest) =
        repoValvabex.saveAddress(request).getOrNull()
}
