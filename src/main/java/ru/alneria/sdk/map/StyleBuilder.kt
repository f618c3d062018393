/*
 * Wraps a native style builder created from a Context. Styles are loaded from a File or taken as
 * the default, and both come back as Futures. Attribute setting returns a StyleBuilder, so calls
 * can be chained.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.Context
import ru.alneria.sdk.File
import ru.alneria.sdk.Future
import ru.alneria.sdk.NativeObject
import vm.NativeBinding

class StyleBuilder(nativePtr: Long) : NativeObject(nativePtr) {

    constructor(context: Context) : this(_constructor(context))

    external fun loadStyle(file: File): Future<Style>

    val defaultStyle: Future<Style>
        external get

    external fun setStyleAttribute(name: String, value: AttributeValue): StyleBuilder

    companion object {
        @NativeBinding
        @JvmStatic
        private external fun _constructor(context: Context): Long
    }
}
