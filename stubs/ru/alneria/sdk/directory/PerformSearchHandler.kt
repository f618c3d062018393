// Stand-in for the map SDK's PerformSearchHandler, the handler of a suggestion that runs a search (the SDK's directory engine is a native library not in the tree): it carries the search to run.
package ru.alneria.sdk.directory

class PerformSearchHandler(val searchQuery: SearchQuery)
