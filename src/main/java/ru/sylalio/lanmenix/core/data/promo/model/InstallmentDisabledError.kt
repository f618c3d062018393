/*
 * An Exception subclass with no message or cause, so catchers can tell it apart only by its type.
 */
package ru.sylalio.lanmenix.core.data.promo.model

class InstallmentDisabledError : Exception()
