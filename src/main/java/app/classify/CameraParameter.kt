/*
 * Holds a camera rotation degree for ranging, with value equality over it and a focal length that
 * is fixed at zero.
 */
package app.classify

/**
 * 测距
 * 相机参数
 */
class CameraParameter(val degree: Float) {
    private val focalLength = 0f


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CameraParameter

        // compareTo is used instead of == so that NaN equals NaN and 0f differs from -0f, which
        // matches Float.hashCode below.
        if (focalLength.compareTo(other.focalLength) != 0) return false
        if (degree.compareTo(other.degree) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = focalLength.hashCode()
        result = 31 * result + degree.hashCode()
        return result
    }

    override fun toString(): String {
        return "Parameter(focalLength=$focalLength, degree=$degree)"
    }

}
