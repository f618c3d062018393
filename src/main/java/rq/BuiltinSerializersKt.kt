/*
 * Exposes functions that each return an e_2<*>. Receiver extensions and parameterless functions
 * hand back a value stored in a field of another class. The remaining functions build a new object
 * from one, two or three e_2 arguments. No state is kept here, and the factory functions construct
 * a fresh object on every call.
 */
package rq

import kotlin.jvm.internal.g_2
import kotlin.jvm.internal.l_2
import kotlin.jvm.internal.r_2
import kotlin.jvm.internal.t0_2
import kotlin.jvm.internal.u_2
import kotlin.jvm.internal.v0_2
import kotlin.reflect.d_2

import pm.a0_2
import pm.t_2
import pm.v_2
import pm.x_2

import serialization2.e_2

import wp.b_2

import wq.b0_2
import wq.c0_2
import wq.c1_2
import wq.c3_2
import wq.d0_2
import wq.e1_2
import wq.f3_2
import wq.f_2
import wq.g3_2
import wq.h1_2
import wq.h_2
import wq.i1_2
import wq.i3_2
import wq.i_2
import wq.j3_2
import wq.k1_2
import wq.k_2
import wq.l0_2
import wq.l3_2
import wq.m0_2
import wq.m3_2
import wq.o3_2
import wq.p3_2
import wq.q2_2
import wq.q3_2
import wq.q_2
import wq.r3_2
import wq.s1_2
import wq.t1_2
import wq.u0_2
import wq.v2_2
import wq.w0_2
import wq.w2_2
import wq.x0_2
import wq.x2_2
import wq.y1_2

/**
 * The receiver only selects the overload; the result never depends on the receiver's value.
 */
public fun l_2.A(): e_2<*> = m0_2.a

public fun r_2.B(): e_2<*> = x0_2.a

public fun u_2.C(): e_2<*> = i1_2.a

public fun t0_2.D(): e_2<*> = w2_2.a

public fun v0_2.E(): e_2<*> = x2_2.a

public fun kotlin.time.a_2.a_3.F(): e_2<*> = d0_2.a

public fun t_2.a_2.H(): e_2<*> = g3_2.a

public fun v_2.a_2.I(): e_2<*> = j3_2.a

public fun x_2.a_2.J(): e_2<*> = m3_2.a

public fun a0_2.a_2.K(): e_2<*> = p3_2.a

public fun b_2.a_2.L(): e_2<*> = r3_2.a

public fun a(kClass: d_2, elementSerializer: e_2<*>): e_2<*> {
    return q2_2(kClass, elementSerializer)
}

public fun b(): e_2<*> = h_2.c

public fun c(): e_2<*> = k_2.c

public fun d(): e_2<*> = q_2.c

public fun e(): e_2<*> = b0_2.c

public fun f(): e_2<*> = l0_2.c

public fun g(): e_2<*> = w0_2.c

public fun h(elementSerializer: e_2<*>): e_2<*> {
    return f_2(elementSerializer)
}

public fun i(): e_2<*> = h1_2.c

/**
 * j, k and m take the same two arguments but construct different classes (k1_2, c1_2, y1_2), so
 * swapping one call for another changes the result's type.
 */
public fun j(
    keySerializer: e_2<*>,
    valueSerializer: e_2<*>
): e_2<*> {
    return k1_2(keySerializer, valueSerializer)
}

public fun k(
    keySerializer: e_2<*>,
    valueSerializer: e_2<*>
): e_2<*> {
    return c1_2(keySerializer, valueSerializer)
}

public fun l(): e_2<*> = s1_2.a

public fun m(keySerializer: e_2<*>, valueSerializer: e_2<*>): e_2<*> {
    return y1_2(keySerializer, valueSerializer)
}

public fun n(elementSerializer: e_2<*>): e_2<*> {
    return e1_2(elementSerializer)
}

public fun o(): e_2<*> = v2_2.c

public fun p(
    aSerializer: e_2<*>,
    bSerializer: e_2<*>,
    cSerializer: e_2<*>
): e_2<*> {
    return c3_2(aSerializer, bSerializer, cSerializer)
}

public fun q(): e_2<*> = f3_2.c

public fun r(): e_2<*> = i3_2.c

public fun s(): e_2<*> = l3_2.c

public fun t(): e_2<*> = o3_2.c

/**
 * When descriptor.b() is true the receiver comes back unchanged; otherwise a new t1_2 wrapping it
 * is created on each call.
 */
public fun e_2<*>.u(): e_2<*> {
    val serializer = if (descriptor.b()) this else t1_2(this)
    return serializer
}

/**
 * The Unit receiver selects this overload, which reads field b rather than the a or c used
 * elsewhere.
 */
public fun Unit.v(): e_2<*> = q3_2.b

/**
 * These receiver types are fully qualified because d_2, e_2 and k_2 also name imported types from
 * other packages.
 */
public fun kotlin.jvm.internal.d_2.w(): e_2<*> = i_2.a

public fun kotlin.jvm.internal.e_2.x(): e_2<*> = wq.l_2.a

public fun kotlin.time.e_2.a_2.G(): e_2<*> = u0_2.a

public fun g_2.y(): e_2<*> = wq.r_2.a

public fun kotlin.jvm.internal.k_2.z(): e_2<*> = c0_2.a
