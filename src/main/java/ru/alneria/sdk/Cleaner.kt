package ru.alneria.sdk

/** Runs a registered action once, on [Cleanable.clean]: native objects release their handles through it. */
class Cleaner {
    private val refs = CleanableRefList()

    fun register(owner: Any, action: () -> Unit): Cleanable = CleanableRef(refs, action).also { refs.add(it) }
}
