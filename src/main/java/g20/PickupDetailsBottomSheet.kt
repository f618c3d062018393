package g20

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The details sheet of a pickup point (its arguments are set by the screen that opens it). */
class PickupDetailsBottomSheet : BottomSheetDialogFragment()
