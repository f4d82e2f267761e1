/*
 * Reads an int from the reader and throws IOException unless it matches the expected constant.
 */
package app.download;

import java.io.IOException;

public final class SignatureChecker {
	public static void checkSignature(InputReader reader) throws IOException {
		int magic = AppConfig.readInt(reader);
		if (magic != 1635010897) {
			throw new IOException("bad signature: " + Integer.toHexString(magic));
		}
	}
}
