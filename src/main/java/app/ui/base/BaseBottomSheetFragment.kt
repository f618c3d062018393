package app.ui.base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Common base of the app's view-based bottom sheets; the sheets set their own style, dialog and content. */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment()
