/*
 * Opens a password-protected store. The constructor copies the password, keeps a hex form of it
 * and queues a DatabaseLoadTask on the database thread. loadDatabase derives an AES key from the
 * password and a stored random salt, then checks or writes an encrypted version record. On success
 * it publishes the PrefsStore as cipherHelper. openPages hands out one DatabasePage per name and
 * queues a DatabaseOpenTask for it; those tasks wait in waitUntilLoaded, and the loaded and
 * failedToLoad flags gate later use.
 */
package app.download;

import android.content.Context;

import java.io.File;
import java.security.Key;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class SecureDatabase extends DatabaseBase {
	public final String name;
	public Context context;
	public File file;
	public char[] password;
	public String passwordHash;
	public int openAttempts;
	public boolean loaded;
	public boolean failedToLoad;
	public final HashMap<String, DatabasePage> pagesByName;
	public DbHelper dbHelper;
	public PrefsStore cipherHelper;
	
	public SecureDatabase(Context context, String name, char[] password) {
		this.context = null;
		this.file = null;
		this.password = null;
		this.passwordHash = null;
		this.openAttempts = 0;
		this.loaded = false;
		this.failedToLoad = false;
		this.pagesByName = new HashMap<String, DatabasePage>();
		this.dbHelper = null;
		
		this.context = context.getApplicationContext();
		this.name = name;
		this.file = context.getDatabasePath(name);
		this.openAttempts = 0;
		// The caller's array is copied, so later changes to it do not affect this database.
		this.password = new char[password.length];
		System.arraycopy(password, 0, this.password, 0, password.length);
		this.passwordHash = hashPassword(this.password);
		this.dbHelper = new DbHelper(this.context, name);
		
		// Loading starts at once on the database thread, and the loaded and failedToLoad flags
		// stay false until it finishes.
		DatabaseThread.handler.post(new DatabaseLoadTask(this));
	}
	
	public static String hashPassword(char[] password) {
		if (password == null) {
			return null;
		}
		byte[] bytes = new byte[password.length * 2];
		for (int i = 0; i < password.length; i++) {
			// the second byte is taken from the already truncated low byte
			byte c = (byte)password[i];
			bytes[i * 2] = c;
			bytes[i * 2 + 1] = (byte)(c >> 8);
		}
		return KeyUtils.hexEncode(bytes);
	}
	
	@Override
	public final DatabasePage openPages(String name) {
		if (loaded && failedToLoad) {
			throw new RuntimeException("mLoaded && mFailedToLoad == true");
		}
		synchronized (pagesByName) {
			DatabasePage page = pagesByName.get(name);
			// A cached page is kept while it is still opening or has loaded. One that finished
			// without loading is dropped, replaced and reopened.
			if (page == null || !page.finished || page.loaded) {
			} else {
				page = null;
			}
			if (page != null) {
				return page;
			}
			page = new DatabasePage(dbHelper, this, name);
			DatabaseThread.handler.post(new DatabaseOpenTask(this, page, name));
			pagesByName.put(name, page);
			return page;
		}
	}
	
	@Override
	public final boolean isReady() {
		if (loaded && !failedToLoad) {
			return true;
		}
		synchronized (this) {
			return false;
		}
	}
	
	public final synchronized void waitUntilLoaded() {
		// Waits in one-second slices, ignoring interrupts, until DatabaseLoadTask sets loaded; its
		// notifyAll ends the wait early.
		while (loaded == false) {
			try {
				wait(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public final boolean loadDatabase() {
		// When openAttempts is 1, a missing database file fails the load instead of being created.
		if (!file.exists() && openAttempts == 1) {
			return false;
		}
		
		SecureTable table = new SecureTable(dbHelper, name, "tcfb3352c2df335696c6bc631932c6a61a4cdf318");
		// the key password is the user password followed by the package name and the database name
		String packageName = context.getPackageName();
		// For example, password "pw", package "a.b" and name "db" give "pwa.bdb", 7 chars long.
		char[] keyPassword = new char[name.length() + packageName.length() + password.length];
		System.arraycopy(password, 0, keyPassword, 0, password.length);
		System.arraycopy(packageName.toCharArray(), 0, keyPassword, password.length, packageName.length());
		System.arraycopy(name.toCharArray(), 0, keyPassword, packageName.length() + password.length, name.length());
		PrefsStore cipher = new PrefsStore(name, table, keyPassword);
		
		String saltKey = KeyUtils.digest(name + "tb295d117135a9763da282e7dae73a5ca7d3e5b11");
		byte[] salt = table.readBytes(saltKey);
		boolean initialized = false;
		boolean saltReady = true;
		// On first run a 32-byte salt is made from the shared SecureRandom, or from
		// java.util.Random if that could not be created, and then saved. If the write fails, key
		// derivation is skipped.
		if (salt == null) {
			salt = new byte[32];
			SecureRandom random;
			synchronized (KeyUtils.class) {
				if (KeyUtils.secureRandom == null) {
					try {
						KeyUtils.secureRandom = new SecureRandom();
					} catch (NullPointerException e) {
					}
				}
				random = KeyUtils.secureRandom;
			}
			if (random != null) {
				random.nextBytes(salt);
			} else {
				new Random().nextBytes(salt);
			}
			if (cipher.store.writeBytes(saltKey, salt) <= 0L) {
				saltReady = false;
			}
		}
		if (saltReady) {
			SecretKeySpec spec;
			try {
				// 37 iterations of the PBE algorithm yield a 128-bit key, which is then used as an
				// AES key.
				PBEKeySpec keySpec = new PBEKeySpec(cipher.password, salt, 37, 128);
				Key derived = SecretKeyFactory.getInstance("PBEWITHSHAAND256BITAES-CBC-BC").generateSecret(keySpec);
				spec = new SecretKeySpec(derived.getEncoded(), "AES");
			} catch (Exception e) {
				e.printStackTrace();
				spec = null;
			}
			if (spec != null) {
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
				// The key and both ciphers are attached only together; otherwise initialized stays
				// false and the load fails.
				if (encryptCipher != null && decryptCipher != null) {
					cipher.key = spec;
					cipher.encryptCipher = encryptCipher;
					cipher.decryptCipher = decryptCipher;
					// wipe the password once the key is derived
					char[] chars = cipher.password;
					if (chars != null && chars.length != 0) {
						for (int i = 0; i < chars.length; i++) {
							chars[i] = '\0';
						}
					}
					cipher.password = null;
					initialized = true;
				}
			}
		}
		if (!initialized) {
			return false;
		}
		
		String checkKey = KeyUtils.digest(cipher.name + "t26a26ebfab9b4e5f9f39784402706fd6efdf7081");
		SecureTable store = cipher.store;
		byte[] encryptedCheck = store.readBytes(checkKey);
		boolean loaded = false;
		// With no check record yet, the value 1 is encrypted and stored. An existing record must
		// decrypt to 1 for the key to be accepted.
		if (encryptedCheck == null) {
			boolean success = false;
			byte[] value = com.google.gson.internal.i_2.e(1);
			byte[] encrypted = cipher.encrypt(value, KeyUtils.toBytes(checkKey));
			long bytesWritten = store.writeBytes(checkKey, encrypted);
			if (bytesWritten > 0) {
				success = true;
			}
			loaded = success;
		} else {
			byte[] decrypted = cipher.decrypt(encryptedCheck, KeyUtils.toBytes(checkKey));
			boolean success = false;
			if (decrypted != null) {
				int value = com.google.gson.internal.i_2.g(decrypted);
				if (value == 1) {
					success = true;
				}
			}
			loaded = success;
		}
		if (!loaded) {
			return false;
		}
		
		// Published only after the check passes; DatabaseOpenTask reads it to store and recover
		// page keys.
		cipherHelper = cipher;
		return true;
	}
}
