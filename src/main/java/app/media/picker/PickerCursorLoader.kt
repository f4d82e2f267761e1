/*
 * Loads the device's external images for the picker: buildLoader's CursorLoader queries the
 * columns below with the newest DATE_ADDED first, and parse turns the cursor that loader returns
 * into PickerInfo items.
 */
package app.media.picker

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import androidx.loader.content.CursorLoader

/** A MediaStore query the picker runs through a CursorLoader. */
interface ICursorLoader {
    fun prepare(args: Bundle?)

    fun buildLoader(): CursorLoader

    fun parse(cursor: Cursor?): ArrayList<PickerInfo>?
}

/** The device's pictures, newest first. */
class PickerCursorLoader(private val context: Context) : ICursorLoader {
    private val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    /**
     * parse reads these by index 0 to 7, so reordering this array also changes what parse reads.
     */
    private val columns = arrayOf(
        MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
        MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED,
        MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
    )

    /**
     * Nothing is taken from args; the query is fixed.
     */
    override fun prepare(args: Bundle?) {}

    override fun buildLoader() =
        CursorLoader(context, uri, columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")

    override fun parse(cursor: Cursor?): ArrayList<PickerInfo>? {
        // A null cursor gives null, while a cursor with no rows gives an empty list.
        cursor ?: return null
        val list = ArrayList<PickerInfo>()
        // Reads from the cursor's current position onward, so rows already moved past are skipped.
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            // DATE_ADDED is in seconds and is multiplied by 1000 for milliseconds, e.g. 1700000000
            // becomes 1700000000000.
            list.add(
                PickerInfo(
                    id, cursor.getString(1), cursor.getString(2), cursor.getLong(3), cursor.getString(4),
                    cursor.getLong(5) * 1000, cursor.getInt(6), cursor.getInt(7), ContentUris.withAppendedId(uri, id),
                )
            )
        }
        return list
    }
}
