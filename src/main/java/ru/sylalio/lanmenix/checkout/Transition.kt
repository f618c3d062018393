package ru.sylalio.lanmenix.checkout

/** The order form's screen transitions; none are named, so the form's collector handles none. */
interface Transition
