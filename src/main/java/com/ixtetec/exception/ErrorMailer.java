/*
 * Collects files, zips them into one attachment under the log directory and hands it to an email
 * app through an ACTION_SEND intent. Callers set logDir, the recipient and optionally subject and
 * body, add files and text lines, then call sendReport. sendReport deletes the previous archive,
 * checks free space, zips, starts the email activity, and resets the file list and size limit for
 * the next report.
 */
package com.ixtetec.exception;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

/**
 * 发送错误报告信息
 */
public class ErrorMailer {
	public static final int RESULT_OK = 0;
	public static final int RESULT_ERROR = -1;

	private static final long SIZE_1MB = 1024 * 1024;
	private static final long SIZE_MOBILE_LIMIT = 3 * SIZE_1MB;
	private static final long SIZE_WIFI_LIMIT = 6 * SIZE_1MB;

	private static final String SECRET_SUBJECT_DEFAULT = "SECRET";
	private static final String LOG_FILE_NAME = "error_log";

	private Context context;
	private long fileSize;
	private long sizeLimit;
	private String content = "";
	private LinkedList<File> files = new LinkedList<File>();
	private String email;
	private String logDir;
	private String subject;
	private String body;

	public ErrorMailer(Context context) {
		this.context = context;
		content = "";
	}

	/**
	 * Returns the 6 MB cap only when the active network's type name is "WIFI"; no connectivity
	 * service, no active network or any other type gives 3 MB.
	 */
	private long getSizeLimit() {
		ConnectivityManager connManager;
		connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = null;
		if (connManager != null) {
			info = connManager.getActiveNetworkInfo();
		}

		if (info != null) {
			String networkType = info.getTypeName();
			if (networkType != null) {
				if (networkType.equals("WIFI"))
					return SIZE_WIFI_LIMIT;
				else
					return SIZE_MOBILE_LIMIT;
			}
		}
		return SIZE_MOBILE_LIMIT;
	}

	/**
	 * Paths under /mnt/sdcard need external storage mounted; any other non-null path counts as
	 * ready, and a null logDir is never ready.
	 */
	private boolean isStorageReady() {
		if (logDir != null) {
			if (logDir.startsWith("/mnt/sdcard")) {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					return true;
				} else
					return false;
			}
		} else
			return false;

		return true;
	}

	/**
	 * Free space is measured on the system root partition for internal paths and on external
	 * storage for /mnt/sdcard paths, and must exceed 1 MB plus fileSize; for example 300 blocks of
	 * 4096 bytes give 1,228,800 bytes, enough while fileSize stays below 180,224.
	 */
	private boolean hasEnoughSpace() {
		if (this.isStorageReady() == false)
			return false;

		if (!logDir.startsWith("/mnt/sdcard")) {
			File file = Environment.getRootDirectory();
			StatFs fs = new StatFs(file.getPath());
			long size = fs.getBlockSize();
			long count = fs.getAvailableBlocks();
			long freeSize = count * size;
			if (freeSize > SIZE_1MB + fileSize)
				return true;
			else
				return false;
		} else {
			File file = Environment.getExternalStorageDirectory();
			StatFs fs = new StatFs(file.getPath());
			long size = fs.getBlockSize();
			long count = fs.getAvailableBlocks();
			long freeSize = count * size;
			if (freeSize > SIZE_1MB + fileSize)
				return true;
			else
				return false;
		}

	}

	public void deleteLogFile() {
		// logDir is concatenated directly with the file name, so it must end with a path
		// separator.
		File file = new File(logDir + LOG_FILE_NAME);
		if (file.exists())
			file.delete();
	}

	/**
	 * 设置收件邮箱
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * 添加单个文件
	 */
	public void addFile(String dir, String fileName) {
		// The File is built from dir alone, so dir must name the full path to add; a missing path
		// is skipped silently.
		File file = new File(dir);
		if (!file.exists())
			return;

		// The size limit is looked up once per report, on the first file added, and sendReport
		// clears it again.
		if (sizeLimit == 0) {
			sizeLimit = getSizeLimit();
		}

		files.add(file);
	}

	/**
	 * 发送多个文件
	 */
	public int sendReport() {
		// 删除 已经存在的压缩文件
		deleteLogFile();

		// Without enough space the method returns RESULT_ERROR before building any intent, leaving
		// the files queued for a later attempt.
		boolean enoughSpace = this.hasEnoughSpace();
		File attach = null;
		if (enoughSpace) {
			try {
				ZipUtil.zipFiles(files, attach = new File(logDir
						+ LOG_FILE_NAME));
				files.clear();
				attach = new File(logDir + LOG_FILE_NAME);
			} catch (IOException e) {
				e.printStackTrace();
				// A zip failure still sends the email, only without an attachment.
				attach = null;
			}
		} else {
			return RESULT_ERROR;
		}

		// With no recipient set, no email is started, but the archive is still written and
		// RESULT_OK is returned.
		if (this.email != null) {
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.putExtra(
					Intent.EXTRA_SUBJECT,
					subject != null ? subject
							: SECRET_SUBJECT_DEFAULT);
			if (attach != null)
				emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attach));

			content = content + "\r\n\r\n";
			// When a body is set it goes before the appended log lines in the email text.
			emailIntent.putExtra(Intent.EXTRA_TEXT, body != null ? body
					+ "\r\n" + content : content);

			String[] addr = { email };
			emailIntent.putExtra(Intent.EXTRA_EMAIL, addr);
			emailIntent.setType("text/plain");
			this.context.startActivity(emailIntent);
		}

		files.clear();
		sizeLimit = 0;
		return RESULT_OK;
	}

	public void setLogDir(String s) {
		this.logDir = s;
	}

	public void setSubject(String s) {
		this.subject = s;
	}

	public void appendLog(String s) {
		this.content = this.content + s + "\r\n";
	}

	public void setBody(String s) {
		this.body = s;
	}
}
