package ru.alneria.sdk

/** A [Cleanable] kept in its [CleanableRefList] until cleaned; runs its action only when still listed. */
class CleanableRef(private val list: CleanableRefList, private val action: () -> Unit) : Cleanable {
    var next: CleanableRef? = null
    var prev: CleanableRef? = null

    override fun clean() {
        if (list.remove(this)) action()
    }
}
