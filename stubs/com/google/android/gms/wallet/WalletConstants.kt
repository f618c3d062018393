// Stand-in for Google Play services' com.google.android.gms.wallet.WalletConstants (not served here): the environments.
package com.google.android.gms.wallet

object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1
    const val ENVIRONMENT_TEST = 3
}
