/*
 * Captures the Long type for Gson, which reads the generic argument from this subclass.
 */
package edna.chatcenter.ui.visual.adapters

import com.google.gson.reflect.TypeToken

class LongTypeToken : TypeToken<Long>()
