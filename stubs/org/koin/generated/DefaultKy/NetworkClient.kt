// Stand-in for the sign-in SDK's missing core: the SDK's network client, built by the container from the stand storage and scopes (written nowhere in the tree).
package org.koin.generated.DefaultKy

class NetworkClient(
    val storage: GeneralRamStorage,
    val scopes: CoroutineScopes,
)
