// Stand-in for the sign-in SDK's network layer (written nowhere in the tree): the HTTP methods its requests use.
package org.koin.generated.DefaultKy

enum class HttpMethod { GET, POST }
