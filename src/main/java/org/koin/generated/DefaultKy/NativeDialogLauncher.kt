/*
 * Opens a native dialog fragment for a given address and exposes an ElkDataHandler2 created once
 * on first request.
 */
package org.koin.generated.DefaultKy

import androidx.fragment.app.FragmentActivity
import sid.sdk.ui.models.root.ELKData

/**
 * Resolved on the first getDialogManager call; SYNCHRONIZED makes concurrent first calls run the
 * initializer only once.
 */
private val dialogManager: Lazy<ElkDataHandler2> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    get<ElkDataHandler2>()
}
public fun getDialogManager(): ElkDataHandler2 = dialogManager.value

public fun showNativeDialog(
    activity: FragmentActivity,
    data: ELKData, nativeUrl: String
) {
    val fm = activity.supportFragmentManager

    val nativeData = ELKRoot(
        load = nativeUrl, widgets = emptyList(), rootType = ELKRootType.NATIVE
    )
    val df = NativeDialogFragment.newInstance(nativeData)
    df.setOnDetachListener { }
    df.show(fm, "NativeDialogFragmentTAG" + nativeData.hashCode())
}
