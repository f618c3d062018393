package edna.chatcenter.core.rest.queries

import edna.chatcenter.core.serviceLocator.core.inject

/** The chat server's REST API: its base URL, ending in "/". */
class BackendApi(val baseUrl: String) {
    companion object {
        /** The API the core registered at init; resolving it fails before init. */
        fun instance(): Lazy<BackendApi> = inject()
    }
}
