package app.media.picker

import android.database.Cursor
import android.os.Bundle
import p8.ICursorLoader
import p8.PickerCursorLoader

class CursorLoaderCallbacks(
    iCursorLoader: PickerCursorLoader,
    resultCallback: LoaderResultCallback
) : t1.a_2.a_3
{
    val cursorLoader: ICursorLoader = iCursorLoader
    val resultCallback: PickerResultCallback = resultCallback

    fun createLoader(args: Bundle?): u1.b_2 {
        // Args must reach the loader before buildLoader uses them.
        cursorLoader.prepare(args)
        return cursorLoader.buildLoader();
    }

    override fun a(loader: u1.c_2, data: Any?) {
        // data may be null, and parse receives it as is.
        val cursor = data as Cursor?
        val infos = cursorLoader.parse(cursor)
        resultCallback.onResult(infos)
    }

    override fun b(loader: u1.c_2) {
        // Do nothing.
    }
}
