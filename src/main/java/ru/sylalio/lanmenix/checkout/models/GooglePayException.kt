package ru.sylalio.lanmenix.checkout.models

/**
 * Google pay exception
 *
 */
public object GooglePayException : Exception()
