// Stand-in for the sign-in SDK's app-to-app bottom sheet (written nowhere in the tree): it is shown only when the bank app is installed, which it never is here; it takes the login link in its "uri" argument and offers nothing.
package org.koin.generated.DefaultKy

class App2AppBottomSheetDialogFragment : SIDBottomSheetFragment()
