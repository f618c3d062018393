package app.ui

import android.view.View
import androidx.lifecycle.LifecycleOwner

/** [View.findLifecycleOwner] in the call form the checkout's bonus views use. */
fun findLifecycleOwner(view: View): LifecycleOwner? = view.findLifecycleOwner()
