/*
 * Holds an AES key in a CryptoState; the caller attaches the ciphers afterwards.
 */
package app.download;

import app.crypto.CryptoState;

import javax.crypto.SecretKey;

public final class AesCryptoState extends CryptoState {
	public AesCryptoState(SecretKey key) {
		this.key = key;
	}
}
