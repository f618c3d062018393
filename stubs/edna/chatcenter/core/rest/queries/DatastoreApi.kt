// Stand-in for the edna chat SDK's file-store client (its core is not in the tree): the store's base URL, ending in "/".
package edna.chatcenter.core.rest.queries

import edna.chatcenter.core.serviceLocator.core.inject

class DatastoreApi(val datastoreUrl: String) {
	companion object {
		/** The store the core registered at init; resolving it fails before init. */
		fun instance(): Lazy<DatastoreApi> = inject()
	}
}
