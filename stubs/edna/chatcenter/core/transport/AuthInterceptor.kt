// Stand-in for the SDK's HTTP interceptor that adds the authorization (edna chat SDK; its core is not in the tree). The SDK code in the tree names it only as a type.
package edna.chatcenter.core.transport

class AuthInterceptor
