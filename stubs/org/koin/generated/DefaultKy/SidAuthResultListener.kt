// Stand-in for the sign-in SDK's missing core: the listener its web sign-in composable reports to (written nowhere in the tree; the composable draws nothing and calls it never).
package org.koin.generated.DefaultKy

interface SidAuthResultListener
