/*
 * Builds two preset g4_2 values as extension functions on g4_2.a_2, differing in font family,
 * weight and size.
 */
package org.koin.generated.DefaultKy

import m3.g4_2

/**
 * Uses the primary font family with size 15 and line height 24.
 */
fun g4_2.a_2.createBodyStyle(): g4_2 = g4_2(
    fontFamily = FontFamilies.primary(),
    fontWeight = q3.d0_2.b.e(),
    fontSize = z3.x_2.i(15),
    lineHeight = z3.x_2.i(24),
    platformStyle = m3.o0_2(false),
    lineHeightStyle = x3.h_2(x3.h_2.a_2.b.a(), x3.h_2.d_2.b.a())
)

/**
 * Uses the secondary font family with size 11 and line height 14.
 */
fun g4_2.a_2.createCaptionStyle(): g4_2 = g4_2(
    fontFamily = FontFamilies.secondary(),
    fontWeight = q3.d0_2.b.d(),
    fontSize = z3.x_2.i(11),
    lineHeight = z3.x_2.i(14),
    platformStyle = m3.o0_2(false),
    lineHeightStyle = x3.h_2(x3.h_2.a_2.b.a(), x3.h_2.d_2.b.a())
)
