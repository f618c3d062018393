// Stand-in for the sign-in SDK's missing core: the source of the SDK's own OkHttp clients, written nowhere in the tree.
package org.koin.generated.DefaultKy

interface OkHttpClientProvider
