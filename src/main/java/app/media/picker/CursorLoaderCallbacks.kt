/*
 * Connects a LoaderManager to a picker loader: creation prepares it with the args and then builds
 * it, and each finished cursor is parsed into media info for the result callback.
 */
package app.media.picker

import android.database.Cursor
import android.os.Bundle
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

class CursorLoaderCallbacks(
    iCursorLoader: PickerCursorLoader,
    resultCallback: LoaderResultCallback
) : LoaderManager.LoaderCallbacks<Cursor>
{
    val cursorLoader: ICursorLoader = iCursorLoader
    val resultCallback: PickerResultCallback = resultCallback

    /**
     * The id is ignored, so every id gets a loader from the same picker loader.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        cursorLoader.prepare(args)
        return cursorLoader.buildLoader();
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        val infos = cursorLoader.parse(data)
        resultCallback.onResult(infos)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        // Do nothing.
    }
}
