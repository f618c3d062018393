/*
 * Turns each emitted list of ClickstreamEvent into one EventBatch and emits it downstream. It
 * collects the app flow id, device id, installation description, connected scope and client
 * version from the submitter's event bridge. The device id and the description are created on
 * first use and kept on their holders, so later emits reuse them.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.flow.FlowCollector
import platform.mobile.clickstream.models.data.ClickstreamEvent

internal class SessionEventCollector(
    private val downstream: FlowCollector<EventBatch>,
    private val contextProvider: ClickstreamEventSubmitter,
) : FlowCollector<List<ClickstreamEvent>> {

    override suspend fun emit(value: List<ClickstreamEvent>) {
        val eventsList = value
        with(contextProvider) {
            val appFlowId = eventBridge.linkStore.observe()
            val iidFetcher = eventBridge.iidFetcher
            val deviceIdHolder =
                iidFetcher.publicDestinationIdentifier as DeviceIdHolder

            // Двойная проверка: идентификатор создаётся и сохраняется только один раз
            if (deviceIdHolder.instanceId.isEmpty()) {
                // The second check inside the lock stops two concurrent emitters from each
                // generating a different id. The winning id is also passed to etFID.setString with
                // the holder's storage context.
                synchronized(deviceIdHolder) {
                    if (deviceIdHolder.instanceId.isEmpty()) {
                        deviceIdHolder.instanceId = deviceIdHolder.generateAndStoreNewDeviceId()
                        deviceIdHolder.etFID.setString(
                            deviceIdHolder.storageContext,
                            deviceIdHolder.instanceId,
                        )
                    }
                }
            }

            val deviceId = deviceIdHolder.instanceId
            val descriptionHolder = iidFetcher.descriptionHolder
            if (descriptionHolder.description.isEmpty()) {
                // Built only while empty. For example, an instance id X and a device description Y
                // give the description "X Y".
                descriptionHolder.description =
                    InstallationIdentifier.getInstanceId() + " " + descriptionHolder.deviceIdHolder.deviceDescription()
            }
            val insId = descriptionHolder.description
            val scope = iidFetcher.connectedScope.value
            val clientVersion = iidFetcher.clientVersion

            val context = ClientInfo(deviceId, scope, description = insId, clientVersion = clientVersion)
            downstream.emit(EventBatch(appFlowId, context, eventsList))
        }
    }
}
