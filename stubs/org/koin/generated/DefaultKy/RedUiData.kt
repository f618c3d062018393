// Stand-in for the sign-in SDK's missing core: the look its web sign-in composable is given (written nowhere in the tree; the composable draws nothing and reads it never).
package org.koin.generated.DefaultKy

class RedUiData
