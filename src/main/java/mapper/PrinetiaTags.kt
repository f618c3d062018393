package mapper

import app.prinetia.PrinetiaData

/** The kit's groups for the add-product sheet's tags, paired with the tag to select (empty: none). */
fun List<PrinetiaData>.create(tag: String): Pair<List<PrinetiaData>, String> = this to tag
