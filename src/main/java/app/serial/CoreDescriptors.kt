/*
 * Top-level descriptor values, each taken from a serializer returned by rq.a_2 calls and computed
 * once when this file's class is initialised.
 */
package app.serial

import kotlin.jvm.internal.r_2
import rq.a_2

val nullableIntListDescriptor = a_2.h(a_2.B(r_2.a)).descriptor
val stringArrayDescriptor = a_2.a(String::class, a_2.E(String.Companion)).descriptor
val stringListDescriptor = a_2.h(a_2.E(String.Companion)).descriptor
val booleanDescriptor = a_2.b().descriptor
val doubleDescriptor = a_2.d().descriptor
val floatDescriptor = a_2.e().descriptor
val intDescriptor = a_2.f().descriptor
val longDescriptor = a_2.g().descriptor
val shortDescriptor = a_2.i().descriptor
