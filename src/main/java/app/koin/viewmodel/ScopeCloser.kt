package app.koin.viewmodel

import app.flow.ScopeRegistry

class ScopeCloser(
    private val scopeId: String,
    private val koin: ScopeRegistry
) : AutoCloseable {

    /**
     * Deletes the scope by id from the registry it was created in.
     */
    override fun close() {
        koin.deleteScope(scopeId)
    }
}
