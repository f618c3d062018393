// Stand-in for the map SDK's AttributeValue, a value of a map style attribute (its renderer is a native library not in the tree) (a string, number or flag).
package ru.alneria.sdk.map

class AttributeValue(val value: Any? = null)
