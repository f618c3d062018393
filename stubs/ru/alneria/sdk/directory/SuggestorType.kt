// Stand-in for the map SDK's SuggestorType, the kind of suggester (the SDK's directory engine is a native library not in the tree): the kinds of suggestions it gives.
package ru.alneria.sdk.directory

enum class SuggestorType { GENERAL, OBJECTS, ROUTE_ENDPOINT }
