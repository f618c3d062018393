// Stand-in for the map SDK's SortingType, the sorting of search results (the SDK's directory engine is a native library not in the tree): by relevance or by distance.
package ru.alneria.sdk.directory

enum class SortingType { BY_RELEVANCE, BY_DISTANCE }
