/*
 * Static helpers that copy into files, check, delete and stamp them; every copy goes through copy,
 * which makes the parent folders first and closes both streams whatever happens.
 */
package com.dormevo.product.f;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File helpers.
 */
public final class FileUtils {

	private FileUtils() {
	}

	public static boolean fileExists(String path) {
		return new File(path).exists();
	}

	public static void copyFile(String from, String to) throws IOException {
		copy(new FileInputStream(from), to);
	}

	/**
	 * Copy a raw resource to a file unless the file already exists.
	 */
	public static void copyRawResource(Context context, int rawId, String dest) {
		// An existing file is kept as it is, even if its content differs; read errors are printed,
		// not thrown.
		if (fileExists(dest)) {
			return;
		}
		try {
			copy(context.getResources().openRawResource(rawId), dest);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	/**
	 * A time stamp whose text order is the time order.
	 */
	public static String getDateStamp() {
		// Fixed-width, zero-padded fields make text order equal time order; the resolution is one
		// second.
		return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
	}

	private static void copy(InputStream in, String to) throws IOException {
		File parent = new File(to).getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		try {
			OutputStream out = new FileOutputStream(to);
			try {
				byte[] buffer = new byte[8192];
				int n;
				// read returns -1 at the end of the stream, which ends the loop.
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
