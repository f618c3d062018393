package provider

import integration.ServiceClient

/** Makes the in-app messaging client registered under the "galvenor" name. */
object ClientProvider {
    fun create(): ServiceClient = object : ServiceClient {}
}
