/*
 * Deletes the scope with the stored id from Koin when closed.
 */
package app.koin.viewmodel

import org.koin.core.Koin

class ScopeCloser(
    private val scopeId: String,
    private val koin: Koin
) : AutoCloseable {

    override fun close() {
        koin.deleteScope(scopeId)
    }
}
