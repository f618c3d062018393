package deeplink

import app.router.DeepLink

/** A deep link passed in an intent's extras as its text's bytes; none when empty. */
fun deepLinkFromBytes(bytes: ByteArray): DeepLink? =
    String(bytes, Charsets.UTF_8).takeIf { it.isNotEmpty() }?.let { DeepLink(it) }
