// Stand-in for the map SDK's directory type of a specially equipped place (the SDK's directory models are not in the tree); the SDK code in the tree names it only as a type.
package ru.alneria.sdk.directory

class SpecialSpaceType
