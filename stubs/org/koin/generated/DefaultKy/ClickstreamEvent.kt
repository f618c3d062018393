// Stand-in for the click-stream analytics SDK (not in the tree): an event in the form it is sent in.
package org.koin.generated.DefaultKy

data class ClickstreamEvent(
    val eventName: String,
    val category: DataCategory,
    val properties: Map<String, Any?>,
)
