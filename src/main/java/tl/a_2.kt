package tl

/** The Koin scope the view-model factory helper (`gl.a_2.a`) resolves from, under the name its callers use. */
typealias a_2 = bl.KoinScope
