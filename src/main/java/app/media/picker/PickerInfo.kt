/*
 * Holds one media item's metadata, with equality and hashing over every constructor field plus
 * duration; displayName is left out of equals, hashCode and toString, so setting it never changes
 * identity.
 */
package app.media.picker

import android.net.Uri

/**
 * Media data information.
 */
class PickerInfo(
    val id: Long,
    val path: String?,
    val title: String?,
    val size: Long,
    val mimeType: String?,
    val createTime: Long,
    val width: Int,
    val height: Int,
    val uri: Uri?,
    ) {

    val duration: Long = 0
    var displayName: String? = null

    /**
     * 对比
     *
     * @param other 比较对象
     * @return 依次比较各字段，比较出结果了后就立刻跳出
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PickerInfo) return false
        // Checks id first and returns at the first field that differs.
        if (id != other.id) return false
        if (path != other.path) return false
        if (title != other.title) return false
        if (size != other.size) return false
        if (mimeType != other.mimeType) return false
        if (createTime != other.createTime) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (duration != other.duration) return false
        if (uri != other.uri) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds a Long into an Int by xoring the high half into the low half: id 0x1_0000_0002
        // gives 0x1_0000_0003, whose low 32 bits are 3.
        var result = (id xor (id ushr 32)).toInt()
        // Each step multiplies by 31 before adding the next field, so field order matters; a null
        // field adds 0.
        result = result * 31 + (if (path != null) path.hashCode() else 0)
        result = result * 31 + (if (title != null) title.hashCode() else 0)
        result = result * 31 + (size xor (size ushr 32)).toInt()
        result = result * 31 + (if (mimeType != null) mimeType.hashCode() else 0)
        result = result * 31 + (createTime xor (createTime ushr 32)).toInt()
        result = result * 31 + width
        result = result * 31 + height
        result = result * 31 + (duration xor (duration ushr 32)).toInt()
        return result * 31 + (if (uri != null) uri.hashCode() else 0)
    }

    override fun toString(): String {
        return "PickerInfo(id=$id, path=$path, title=$title, size=$size, mimeType=$mimeType, createTime=$createTime, width=$width, height=$height, duration=$duration, uri=$uri)"
    }
}
