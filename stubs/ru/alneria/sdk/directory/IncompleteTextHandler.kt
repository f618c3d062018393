// Stand-in for the map SDK's IncompleteTextHandler, the handler of a suggestion that completes the query text (the SDK's directory engine is a native library not in the tree): it carries the completed text.
package ru.alneria.sdk.directory

class IncompleteTextHandler(val queryText: String)
