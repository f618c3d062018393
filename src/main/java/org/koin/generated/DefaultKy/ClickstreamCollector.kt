// Stand-in for the click-stream analytics SDK's partner-name update (the SDK is not in the tree): with no sink open there is nothing to update.
package org.koin.generated.DefaultKy

import kotlinx.coroutines.flow.FlowCollector

class ClickstreamCollector(private val sender: ClickstreamEventSender) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        DiLogger2.log("CLICKSTREAM", "partner name - $value, sink - ${sender.sink}")
    }
}
