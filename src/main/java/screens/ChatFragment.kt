package screens

import androidx.fragment.app.Fragment

/** The chat with an operator as a screen of the fragment login. */
class ChatFragment : Fragment()
