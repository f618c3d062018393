/*
 * Clears the transport's logoutCorrelationId by setting its value to null, inlined at every call
 * site.
 */
package edna.chatcenter.core.transport.websocketGate

@Suppress("NOTHING_TO_INLINE")
private inline fun resetLogoutCorrelationId(
    transport: WebsocketTransport,
) {
    transport.logoutCorrelationId.value = null
}
