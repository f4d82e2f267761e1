/*
 * Parcelable picker folder whose identity rests only on path and folder name; uri, file count and
 * order travel through the parcel but play no part in equality or hashing.
 */
package app.media.picker

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import java.util.Objects

/**
 * 图集
 *
 * @param path            文件路径
 * @param uri             文件URI
 * @param folderName      文件夹名称
 * @param folderFileCount 文件数量
 * @param folderOrder
 */
data class PickerFolder(val path: String?,
                        val uri: Uri?,
                        val folderName: String?,
                        var folderFileCount: Int,
                        val folderOrder: Int,
                        ) : Parcelable {

    /**
     * Fields are written in constructor order and createFromParcel reads them back in that same
     * order, so the two must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeParcelable(uri, flags)
        parcel.writeString(folderName)
        parcel.writeInt(folderFileCount)
        parcel.writeInt(folderOrder)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PickerFolder> {
        override fun createFromParcel(parcel: Parcel): PickerFolder {
            return PickerFolder(
                parcel.readString(),
                parcel.readParcelable(Uri::class.java.classLoader),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PickerFolder?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 对象相等判断
     *
     * @param obj 比较对象
     * @return 判断 path 和 folderName 是否一致
     */
    override fun equals(obj: Any?): Boolean {
        // TextUtils.equals treats two nulls as equal, so folders with null paths and the same name
        // match, and folders differing only in file count are equal.
        if (obj == null || obj !is PickerFolder) return false;
        return TextUtils.equals(path, obj.path) && TextUtils.equals(folderName, obj.folderName) }

    /**
     * Hashes the same two fields equals compares, so changing folderFileCount never moves a folder
     * within a hash set.
     */
    override fun hashCode(): Int {
        return Objects.hash(path, folderName)
    }

}
