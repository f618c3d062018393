// Stand-in for the sign-in SDK's missing core: its persistent app-token store (written nowhere in the tree); like every AppTokenStorage it keeps the process's one app-token record in memory.
package org.koin.generated.DefaultKy

class AppTokenStore : ServiceOne
