/*
 * Holds an app token storage as a single public property.
 */
package org.koin.generated.DefaultKy

class StorageTokenHolder(
    val storageAppToken: AppTokenStorage
)
