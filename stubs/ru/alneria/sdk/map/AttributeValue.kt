// Stand-in for the map SDK's AttributeValue, a value of a map style attribute (its renderer is a native library not in the tree); the SDK code in the tree names it only as a type.
package ru.alneria.sdk.map

class AttributeValue
