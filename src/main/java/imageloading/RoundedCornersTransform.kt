package imageloading

import coil.transform.RoundedCornersTransformation
import coil.transform.Transformation

/** Rounds a picture's corners by [radius] px ([margin] px of the picture's edge stay uncut: none here). */
class RoundedCornersTransform(radius: Int, margin: Int) :
    Transformation by RoundedCornersTransformation(radius.toFloat())
