/*
 * Passes to zq.i_2.b a zq.e_2() value given Bundle with BundleSerializer and dq.b0_2 with a
 * FirstElementSerializer lambda, plus getSizeSerializersModule().
 */
package app.serial

import android.os.Bundle
import kotlin.collections.o0
import serializers.BundleSerializer
import serializers.FirstElementSerializer

val bundleSerializersModule: zq.d_2 =
    zq.i_2.b(
        zq.e_2().apply {
            c(Bundle::class, BundleSerializer)
            g(dq.b0_2::class) { elementSerializers ->
                FirstElementSerializer(elementSerializers.o0())
            }
        }.h(),
        getSizeSerializersModule(),
    )
