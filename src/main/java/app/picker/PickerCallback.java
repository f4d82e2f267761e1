package app.picker;

import android.net.Uri;

/**
 * Receives either the picked uri or the error that stopped picking.
 */
public interface PickerCallback
{

    void onPicked(Uri uri);

    void onError(Throwable throwable);

}
