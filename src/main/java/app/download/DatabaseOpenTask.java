/*
 * Prepares one DatabasePage of a SecureDatabase on a worker thread. It gets or creates the page's
 * AES key and builds its cipher state. It then waits for the database itself to finish loading and
 * checks or creates the page's table. The page is marked finished and its waiters are woken
 * whatever the outcome, but page.loaded becomes true only when the table and its version record
 * pass.
 */
package app.download;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import app.crypto.CryptoState;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class DatabaseOpenTask implements Runnable {
	public final SecureDatabase database;
	public final DatabasePage page;
	public final String name;

	public DatabaseOpenTask(SecureDatabase db, DatabasePage page, String name) {
		this.database = db;
		this.page = page;
		this.name = name;
	}

	@Override
	public final void run() {
		SecureDatabase db = this.database;
		// cipherHelper is set only by a successful load, so a failed database has no key store to
		// read the page key from.
		if (db.loaded && db.failedToLoad) {
			return;
		}
		DatabasePage page = this.page;
		PrefsStore helper = db.cipherHelper;
		// Key generation and store I/O must not run on the main thread.
		if (Looper.getMainLooper().equals(Looper.myLooper())) {
			throw new IllegalStateException("ensureNonUiThread: thread check failed");
		}
		// the page key is kept encrypted with the database key; create it on first use
		String keyName = KeyUtils.digest(name + "ta727348c8aa7823aa5f18dc02a066498bfd8b132");
		SecureTable helperStore = helper.store;
		byte[] storedKey = helperStore.readBytes(keyName);
		SecretKey key = null;
		// With no stored key, a 128-bit AES key is generated and saved in encrypted form. If
		// encrypting or writing fails, the key is discarded, so a key that was never saved is
		// never used.
		if (storedKey == null) {
			try {
				KeyGenerator generator = KeyGenerator.getInstance("AES");
				generator.init(128);
				key = generator.generateKey();
			} catch (Exception e) {
			}
			if (key != null) {
				byte[] encryptedKey = helper.encrypt(key.getEncoded(), KeyUtils.toBytes(keyName));
				if (encryptedKey == null || helperStore.writeBytes(keyName, encryptedKey) <= 0L) {
					key = null;
				}
			}
		} else {
			// A key that fails to decrypt leaves key null, and the page is then finished without
			// loading.
			byte[] decryptedKey = helper.decrypt(storedKey, KeyUtils.toBytes(keyName));
			if (decryptedKey != null) {
				key = new SecretKeySpec(decryptedKey, "AES");
			}
		}
		CryptoState cipher = null;
		if (key != null) {
			cipher = new AesCryptoState(key);
			Cipher encryptCipher = null;
			try {
				encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			} catch (Exception e) {
			}
			Cipher decryptCipher = null;
			try {
				decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			} catch (Exception e) {
			}
			// Both cipher instances are required; if either is missing, the whole cipher state is
			// dropped.
			if (encryptCipher != null && decryptCipher != null) {
				cipher.encryptCipher = encryptCipher;
				cipher.decryptCipher = decryptCipher;
			} else {
				cipher = null;
			}
		}
		// Blocks until the database load has set loaded, so the database's key store is ready
		// before the page is touched.
		synchronized (page.owner) {
			page.owner.waitUntilLoaded();
		}
		synchronized (page) {
			page.loaded = false;
			try {
				if (cipher == null) {
					return;
				}
				page.cipher = cipher;
				SecureTable table = page.store;
				boolean exists = false;
				try {
					exists = SecureTable.tableExists(table.getDatabase(), table.tableName);
				} catch (Exception e) {
				}
				// An existing table needs a stored version record that decrypts to 1, or the page
				// stays unloaded. A missing record is left to page.recover.
				if (exists) {
					String versionKey = page.loadValue("t26a26ebfab9b4e5f9f39784402706fd6efdf7081");
					byte[] encryptedVersion = page.store.readBytes(versionKey);
					if (encryptedVersion == null) {
						if (!page.recover()) {
							return;
						}
					} else {
						byte[] decrypted = page.cipher.decrypt(encryptedVersion, KeyUtils.toBytes(versionKey));
						exists = false;
						if (decrypted != null) {
							int version = com.google.gson.internal.i_2.g(decrypted);
							if (version == 1) {
								exists = true;
							}
						}
						if (!exists) {
							return;
						}
					}
					page.loaded = true;
					return;
				}
				// A new table is created in a transaction and must then pass page.recover before
				// the page counts as loaded.
				boolean success = false;
				SQLiteDatabase sqlDatabase = null;
				try {
					sqlDatabase = table.getDatabase();
					sqlDatabase.beginTransaction();
					DbHelper.createTable(sqlDatabase, table.tableName);
					sqlDatabase.setTransactionSuccessful();
					success = true;
				} catch (Exception e) {
				} finally {
					if (sqlDatabase != null) {
						try {
							sqlDatabase.endTransaction();
						} catch (IllegalStateException e) {
						}
					}
				}
				if (success) {
					if (!page.recover()) {
						return;
					}
					page.loaded = true;
					return;
				}
			} finally {
				// Runs on every return path above, including the early exit for a null cipher, so
				// threads waiting on the page are released.
				page.finished = true;
				page.notifyAll();
			}
		}
	}
}
