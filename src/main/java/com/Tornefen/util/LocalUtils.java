/*
 * Helpers for folders under the app's cache directory: create one, sum the bytes of a tree, and
 * delete a tree with or without its root.
 */
package com.Tornefen.util;

import android.content.Context;

import java.io.File;

/**
 * 本地缓存文件
 */
public class LocalUtils {

	public static File createFileDir(Context context, String name) {
		File dir = new File(context.getCacheDir(), name);
		dir.mkdirs();
		return dir;
	}

	public static long getFileSize(File file) {
		File[] children = file.listFiles();
		// listFiles gives null for a plain file, so this is the leaf case, returning its length in
		// bytes.
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += getFileSize(child);
		}
		return size;
	}

	/**
	 * Children are always removed first, because a directory can only be deleted when empty;
	 * deleteSelf false empties dir but keeps it.
	 */
	public static void delFile(File dir, boolean deleteSelf) {
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				delFile(child, true);
			}
		}
		if (deleteSelf) {
			dir.delete();
		}
	}
}
