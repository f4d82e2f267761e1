/*
 * Computes and caches hex digests: MD5 of a readable regular file's contents and SHA-1 of a
 * string's UTF-16 chars. Both methods share one StringCache, keyed by the path or the string and
 * guarded by the cache's monitor. Each thread keeps its own MessageDigest, which is reset before
 * reuse.
 */
package app.download;

import camera.StatStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashCache {
	public static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();
	public static final StringCache store = new StringCache();
	public static final ThreadLocal<MessageDigest> sha1Digests = new ThreadLocal<MessageDigest>();
	public static final ThreadLocal<MessageDigest> md5Digests = new ThreadLocal<MessageDigest>();
	
	public static final String hashFile(String path) {
		File file = new File(path);
		if (file.exists() == false) {
			return null;
		}
		if (file.canRead() == false) {
			return null;
		}
		if (file.isFile() == false) {
			return null;
		}
		
		String hash;
		// A cached hash is returned without re-reading the file, so later changes to the file are
		// not reflected.
		synchronized (store) {
			hash = store.get(path);
		}
		
		if (hash != null) {
			return hash;
		}
		
		MessageDigest digest = md5Digests.get();
		// The first use on this thread creates the digest. If MD5 is unavailable, null is stored
		// and the method returns null.
		if (digest == null) {
			try {
				digest = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
			}
			md5Digests.set(digest);
		} else {
			digest.reset();
		}
		
		if (digest != null) {
			FileInputStream fis = null;
			int r;
			try {
				byte[] buffer = new byte[4096];
				fis = new FileInputStream(file);
				// Reads in 4 KB chunks until read returns 0 or -1.
				do {
					r = fis.read(buffer);
					if (r <= 0) continue;
					digest.update(buffer, 0, r);
				} while (r > 0);
				hash = StatStorage.encodeBytes(digest.digest());
				if (hash != null) {
					synchronized (store) {
						store.put(path, hash);
					}
				}
				return hash;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				StorageUtils.closeQuietly(fis);
			}
		}
		
		return null;
	}
	
	public static final String hashString(String str) {
		if (str == null) {
			return null;
		}
		
		String hash;
		synchronized (store) {
			hash = store.get(str);
		}
		if (hash != null) {
			return hash;
		}
		
		MessageDigest digest = sha1Digests.get();
		if (digest == null) {
			try {
				digest = MessageDigest.getInstance("SHA1");
			} catch (NoSuchAlgorithmException e) {
			}
			sha1Digests.set(digest);
		} else {
			digest.reset();
		}
		
		if (digest != null) {
			char[] chars = str.toCharArray();
			// Each char becomes two bytes, low byte first: 'A' (0x0041) gives 0x41, 0x00.
			byte[] bytes = new byte[chars.length * 2];
			for (int i = 0; i < chars.length; i++) {
				char c = chars[i];
				bytes[i * 2] = (byte)c;
				bytes[i * 2 + 1] = (byte)(c >> 8);
			}
			
			byte[] digestBytes = digest.digest(bytes);
			
			// The output is 'a' followed by two hex chars per digest byte, so a 20-byte SHA-1
			// gives 41 chars.
			char[] hex = new char[digestBytes.length * 2 + 1];
			hex[0] = 'a';
			for (int i = 0; i < digestBytes.length; i++) {
				int b = digestBytes[i] & 0xFF;
				hex[i * 2 + 1] = HEX_CHARS[b >>> 4];
				hex[i * 2 + 1 + 1] = HEX_CHARS[b & 0xF];
			}
			
			hash = new String(hex);
			synchronized (store) {
				store.put(str, hash);
				return hash;
			}
		}
		
		return null;
	}
}
