// Stand-in for the edna chat SDK's file-store client (its core is not in the tree): the store's base URL, ending in "/".
package edna.chatcenter.core.rest.queries

class DatastoreApi(val datastoreUrl: String)
