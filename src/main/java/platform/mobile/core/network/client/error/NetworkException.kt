/*
 * An IOException that also carries a numeric error code, kept in a private field.
 */
package platform.mobile.core.network.client.error

import java.io.IOException

class NetworkException(code: Int, message: String) : IOException(message) {
    private val errorCode: Int = code
}
