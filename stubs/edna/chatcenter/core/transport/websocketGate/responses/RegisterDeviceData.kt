// Stand-in for the edna chat SDK's answer to a device registration (its transport models are not in the tree).
package edna.chatcenter.core.transport.websocketGate.responses

class RegisterDeviceData(val deviceAddress: String? = null)
