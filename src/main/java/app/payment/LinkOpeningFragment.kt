package app.payment

import androidx.fragment.app.Fragment

/** A pay SDK screen whose links UriLauncher opens in the browser. */
abstract class LinkOpeningFragment : Fragment()
