// Stand-in for the SDK's SSL socket settings (edna chat SDK; its core is not in the tree): the socket factory and trust manager the chat's HTTP and websocket clients use when pinning or trusting all certificates.
package edna.chatcenter.core.models

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

class SslSocketFactoryConfig(
    val sslSocketFactory: SSLSocketFactory,
    val trustManager: X509TrustManager,
)
