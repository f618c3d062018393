/*
 * Each call starts from a new zq.e_2() given Size with SizeSerializer, SizeF with SizeFSerializer,
 * and SparseArray with a lambda passing argSerializers.o0() to ArrayWrapperSerializer.
 */
package app.serial

import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import kotlin.collections.o0
import serializers.ArrayWrapperSerializer
import serializers.SizeFSerializer
import serializers.SizeSerializer

fun getSizeSerializersModule(): zq.d_2 =
    zq.e_2().apply {
        c(Size::class, SizeSerializer)
        c(SizeF::class, SizeFSerializer)
        g(SparseArray::class) { argSerializers ->
            ArrayWrapperSerializer(argSerializers.o0())
        }
    }.h()
