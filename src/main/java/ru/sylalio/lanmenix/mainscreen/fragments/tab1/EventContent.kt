package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import events.EventWrapper

/** The legacy event's `getContent()`, as the home's collectors read it: the content on the first read, null once handled. */
@JvmName("eventContent")
internal fun <T> EventWrapper<T>.getContent(): T? = getContentIfNotHandled()
