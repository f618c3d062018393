/*
 * Reports as a Boolean whether the repository deleted the address with the given id.
 */
package valvabex

import app.flow4.ValvabexRepository as MulticartRepository

class ValvabexChecker(
    private val repoValvabex: MulticartRepository,
) {
    suspend fun checkValvabexItem(id: String) =
        repoValvabex.deleteAddress(id).isSuccess
}
