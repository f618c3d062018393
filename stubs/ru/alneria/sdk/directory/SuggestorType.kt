// Stand-in for the map SDK's SuggestorType, the kind of suggester (the SDK's directory engine is a native library not in the tree); the SDK code in the tree names it only as a type.
package ru.alneria.sdk.directory

class SuggestorType
