/*
 * Holds a single DiBindingOne as sidAuthSuccessChecker and adds no behaviour of its own.
 */
package org.koin.generated.DefaultKy

class SidAuthCheckerHolder(
    val sidAuthSuccessChecker: DiBindingOne,
)
