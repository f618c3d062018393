// Stand-in for the SDK's websocket transport to the chat server (edna chat SDK; its core is not in the tree). The SDK code in the tree names it only as a type.
package edna.chatcenter.core.transport.websocketGate

class WebsocketTransport
