// Stand-in for the click-stream analytics SDK (not in the tree): collects an event's name, category and properties.
package org.koin.generated.DefaultKy

class ClickstreamEventBuilder(
    val eventName: String,
    val category: DataCategory,
    val eventType: String?,
    val eventAction: String?,
) {
    val properties: MutableMap<String, Any?> = mutableMapOf()

    fun addProperties(values: Map<String, Any?>) {
        properties.putAll(values)
    }
}
