/*
 * Plain IOException with no message or cause, outside the NetworkException hierarchy.
 */
package ru.sylalio.lanmenix.utils.network

import java.io.IOException

class NoNetworkException : IOException()
