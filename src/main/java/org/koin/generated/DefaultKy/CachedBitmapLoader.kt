/*
 * Passes the result of loadCachedBitmap for the key to onLoaded once the suspending call finishes.
 */
package org.koin.generated.DefaultKy

suspend fun deliverCachedBitmap(key: String, onLoaded: (Any?) -> Unit) =
    onLoaded(loadCachedBitmap(key))
