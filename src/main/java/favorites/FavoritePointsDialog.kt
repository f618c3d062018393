package favorites

import androidx.fragment.app.DialogFragment

/** The favourite pickup points dialog; its class name keys its result on the navigator's result bus. */
class FavoritePointsDialog : DialogFragment()
