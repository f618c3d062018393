/*
 * Descriptor values for Parcelable, CharSequence, Serializable and IBinder, each computed once at
 * file initialisation. They come from serialization2.i_2 applied to a class, from rq.a_2 calls
 * around ParcelableSerializer, CharSequenceSerializer or an i_2 serializer, or from
 * ArrayWrapperSerializer.
 */
package app.serial

import android.os.Parcelable
import serialization2.i_2
import rq.a_2
import serializers.ArrayWrapperSerializer
import serializers.CharSequenceSerializer
import serializers.ParcelableSerializer

val charSequenceDescriptor = i_2(CharSequence::class).descriptor
val parcelableDescriptor = i_2(Parcelable::class).descriptor
val serializableDescriptor = i_2(java.io.Serializable::class).descriptor
val binderDescriptor = i_2(android.os.IBinder::class).descriptor
/**
 * Each pair of lines differs only in the element serializer: ParcelableSerializer here and
 * i_2(Parcelable::class) on the next line. The CharSequence and array groups repeat this pattern.
 */
val parcelableNullableDescriptor = a_2.a(Parcelable::class, ParcelableSerializer).descriptor
val parcelableWrappedDescriptor = a_2.a(Parcelable::class, i_2(Parcelable::class)).descriptor
val parcelableNullableSafeDescriptor = a_2.h(ParcelableSerializer).descriptor
val parcelableNullableListDescriptor = a_2.h(i_2(Parcelable::class)).descriptor
val charSequenceNullableDescriptor = a_2.a(CharSequence::class, CharSequenceSerializer).descriptor
val charSequenceWrappedDescriptor = a_2.a(CharSequence::class, i_2(CharSequence::class)).descriptor
val charSequenceNullableSafeDescriptor = a_2.h(CharSequenceSerializer).descriptor
val charSequenceNullableListDescriptor = a_2.h(i_2(CharSequence::class)).descriptor
val parcelableArrayDescriptor = ArrayWrapperSerializer(ParcelableSerializer).descriptor
val parcelableArrayOfListsDescriptor = ArrayWrapperSerializer(i_2(Parcelable::class)).descriptor
val parcelableArrayDescriptorWrapped = ArrayWrapperSerializer(a_2.u(i_2(Parcelable::class))).descriptor
