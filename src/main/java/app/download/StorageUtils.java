/*
 * Static helpers: a lazily computed key derived from the app's package name, and closing a stream
 * while swallowing IOException.
 */
package app.download;

import android.content.Context;

import camera.StatStorage;

import java.io.Closeable;
import java.io.IOException;

public final class StorageUtils {
	public static final Context CONTEXT = AppContextHolder.context;
	public static String packageName = null;
	public static String key = null;
	public static String name = null;
	
	public static final String getKey() {
		// Computed once. If no context exists, the package name stays null and is still passed to
		// encodePackage.
		if (key == null) {
			if (packageName == null) {
				if (CONTEXT != null) {
					packageName = CONTEXT.getPackageName();
				}
			}
			key = StatStorage.encodePackage(packageName);
		}
		return key;
	}
	
	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable == null) {
				return;
			}
			closeable.close();
			return;
		} catch (IOException e) {
			return;
		}
	}
}
