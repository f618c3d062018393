// Stand-in for the input-mask library's Mask (com.redmadrobot:input-mask-android, not served here): digit slots [0] and fixed characters.
package com.redmadrobot.inputmask.helper

import com.redmadrobot.inputmask.model.CaretString

/**
 * A format such as "+7 ([000]) [000]-[00]-[00]": each 0 inside brackets takes the next digit of the
 * input, every other character is written as it stands (and consumed when the input has it there).
 */
class Mask private constructor(private val format: String) {

    class Result(val formattedText: CaretString, val extractedValue: String, val complete: Boolean)

    fun apply(text: CaretString): Result {
        val input = text.string
        var i = 0
        val out = StringBuilder()
        val extracted = StringBuilder()
        var inSlot = false
        var complete = true
        for (c in format) {
            when {
                c == '[' -> inSlot = true
                c == ']' -> inSlot = false
                inSlot -> {
                    while (i < input.length && !input[i].isDigit()) i++
                    if (i >= input.length) { complete = false; break }
                    out.append(input[i]); extracted.append(input[i]); i++
                }
                else -> {
                    if (i >= input.length && !text.caretGravity.autocomplete && out.isNotEmpty()) { complete = false; break }
                    if (i < input.length && input[i] == c) i++
                    out.append(c)
                }
            }
        }
        return Result(CaretString(out.toString(), out.length, text.caretGravity), extracted.toString(), complete)
    }

    companion object {
        private val cache = mutableMapOf<String, Mask>()

        fun getOrCreate(format: String, customNotations: List<Any>): Mask =
            synchronized(cache) { cache.getOrPut(format) { Mask(format) } }
    }
}
