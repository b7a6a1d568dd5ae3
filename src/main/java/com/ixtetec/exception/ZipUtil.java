/*
 * Writes files and directories into a zip archive, recursing into directories so each nested file
 * becomes an entry whose path mirrors its place below the top-level item. zipFiles and
 * zipFilesWithComment differ only in setting an archive comment before closing.
 */
package com.ixtetec.exception;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
	private static final int BUFFER_SIZE = 1024 * 1024;

	/**
	 * 将文件或目录（递归）写入zip输出流，条目路径以basePath为前缀
	 */
	private static void addToZip(File srcFile, ZipOutputStream zos,
			String basePath) throws IOException {
		// Top-level items get just their name; nested ones get the parent path, a separator and
		// the name, e.g. logs/a.txt.
		String path = basePath
				+ (basePath.trim().length() == 0 ? "" : File.separator)
				+ srcFile.getName();

		// The path is re-decoded from its ISO-8859-1 bytes as GB2312 before it becomes the entry
		// name.
		path = new String(path.getBytes("8859_1"), "GB2312");

		if (srcFile.isDirectory()) {
			File[] fileList = srcFile.listFiles();
			for (File item : fileList) {
				addToZip(item, zos, path);
			}
		} else {
			byte[] buf = new byte[BUFFER_SIZE];
			int len;
			BufferedInputStream in = new BufferedInputStream(
					new FileInputStream(srcFile), BUFFER_SIZE);
			zos.putNextEntry(new ZipEntry(path));
			while ((len = in.read(buf)) != -1) {
				zos.write(buf, 0, len);
			}
			in.close();
			zos.flush();
			zos.closeEntry();
		}
	}

	protected static void zipFiles(Collection<File> resFileList,
			File zipFilePath) throws IOException {

		ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(
				new FileOutputStream(zipFilePath), BUFFER_SIZE));

		for (File item : resFileList) {
			addToZip(item, zos, "");
		}
		zos.close();
	}
	
	protected static void zipFilesWithComment(Collection<File> resFileList,
			File zipFilePath,String comment) throws IOException {	
		
		ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(
				new FileOutputStream(zipFilePath),BUFFER_SIZE));
		
	
		for (File item : resFileList) {
			addToZip(item, zos, "");
		}
		// The comment must be set before close, which writes the central directory that holds it.
		zos.setComment(comment);
		zos.close();
	}
}
