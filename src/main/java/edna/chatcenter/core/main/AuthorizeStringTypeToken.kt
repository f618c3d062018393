/*
 * Gson TypeToken that captures the String type for Gson's type-based calls.
 */
package edna.chatcenter.core.main

import com.google.gson.reflect.TypeToken

internal class AuthorizeStringTypeToken : TypeToken<String>()
