// Stand-in for the sign-in SDK's missing core: its app-token storage (the SDK's token store is written nowhere). Every store of the SDK (its RAM storage and its persistent ServiceOne store) keeps the one app-token record of the process, in memory.
package org.koin.generated.DefaultKy

interface AppTokenStorage {
    /** Keeps the token record (replacing the one held before). */
    fun save(binding: BindingDefinition) {
        AppTokenRecord.binding = binding
    }

    /** Drops the held token record. */
    fun clear() {
        AppTokenRecord.binding = null
    }

    /** The held token record, if any. */
    fun load(): BindingDefinition? = AppTokenRecord.binding
}

/** The process's one app-token record, shared by every [AppTokenStorage]. */
internal object AppTokenRecord {
    @Volatile
    var binding: BindingDefinition? = null
}
