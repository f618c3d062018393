package us

import androidx.appcompat.app.AppCompatActivity

/** The app's plain activity base of the legacy hosts (the checkout evaluation's transparent activity). */
open class BaseActivity : AppCompatActivity()
