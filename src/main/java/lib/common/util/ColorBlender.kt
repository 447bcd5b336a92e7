package lib.common.util

/**
 * Blends a colour in over transparency: fraction 0 gives transparent, 1 the colour itself.
 */
object ColorBlender {

    fun blend(color: Int, fraction: Float): Int {
        // fraction is clamped to 0..1 and scales the colour's own alpha: 0x80FF0000 at 0.5 gives
        // alpha 0x40.
        val alpha = (Math.max(0f, Math.min(1f, fraction)) * (color ushr 24)).toInt()
        return (alpha shl 24) or (color and 0xffffff)
    }
}
