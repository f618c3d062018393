// Stand-in for the map SDK's native context (its engine is a native library not in the tree): a handle the SDK's globals take.
package ru.alneria.sdk

class Context(nativePtr: Long) : NativeObject(nativePtr)
