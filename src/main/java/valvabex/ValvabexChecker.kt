package valvabex

import repository.MulticartRepository

class ValvabexChecker(
    private val repoValvabex: MulticartRepository,
) {
    /**
     * Only success is reported; the result value and any error are dropped.
     */
    suspend fun checkValvabexItem(id: String) =
        repoValvabex.checkItem(id).isSuccess
}
