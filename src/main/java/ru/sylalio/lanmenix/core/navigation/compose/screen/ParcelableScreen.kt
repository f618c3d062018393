/*
 * Joins the navigation Screen contract with Parcelable, so screens can be written to a Parcel.
 */
package ru.sylalio.lanmenix.core.navigation.compose.screen

import android.os.Parcelable

import navigation.compose.Screen

interface ParcelableScreen : Screen, Parcelable
