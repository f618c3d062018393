// Stand-in for the sign-in SDK's missing core: its persistent app-token store (written nowhere in the tree); like AppTokenStorage it holds no token.
package org.koin.generated.DefaultKy

class AppTokenStore : ServiceOne
