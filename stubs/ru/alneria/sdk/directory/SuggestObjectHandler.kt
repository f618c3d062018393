// Stand-in for the map SDK's SuggestObjectHandler, the handler of a suggestion that names a directory object (the SDK's directory engine is a native library not in the tree): it carries the object.
package ru.alneria.sdk.directory

class SuggestObjectHandler(val item: DirectoryObject)
