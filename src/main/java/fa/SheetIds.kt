package fa

/** Ids inside the material bottom sheet dialog. */
object SheetIds {
    /** The dialog's sheet container, whose behaviour sets the sheet's height. */
    val bottomSheetContainer: Int = com.google.android.material.R.id.design_bottom_sheet
}
