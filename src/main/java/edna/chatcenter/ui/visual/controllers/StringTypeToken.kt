/*
 * Gson type token for String, used for reflective deserialization of plain strings.
 */
package edna.chatcenter.ui.visual.controllers

import com.google.gson.reflect.TypeToken

internal class StringTypeToken : TypeToken<String>()
