/*
 * Stores downloaded content as files, keyed by url, with a total size limit. Two SharedPreferences
 * files record, for each url, the relative file name and the time it was stored. A queue of urls,
 * sorted oldest first from the time store, decides what to evict. cache() deletes any older file
 * for the same url, measures the directory on disk, evicts from the front of the queue until the
 * new content fits, and then writes the file and records it. Files go on external storage when it
 * is mounted, otherwise under the app's files directory.
 */
package com.ixtetec.secret.secret;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class SecretCache {

	private static final String packageName = "com.ixtetec.secret";
	/**
	 * A regex character class. Each space, backslash, slash, colon, asterisk, question mark,
	 * double quote, angle bracket or bar becomes "_". For example, a url path "/img/a.jpg" with
	 * ext ".png" gives the name "_img_a.jpg.png".
	 */
	private static final String ILLEGAL_FILENAME_CHARS = "[ \\\\\\/\\:\\*\\?\\\"\\<\\>\\|]";

	/**
	 * 1024 * 1024 * 100 = 104857600 bytes.
	 */
	private static final long DEFAULT_MAX_SIZE = 1024 * 1024 * 100; // 100MB
	/**
	 * The first context passed to getInstance builds the single instance. Later calls ignore their
	 * context.
	 */
	private static SecretCache instance = null;

	/**
	 * 指向存放了File和原始url映射关系的SharePreference，配合fileQueue使用。
	 */
	private SharedPreferences nameStore;
	/**
	 * The editors are created once and reused. Each change is written with commit, which saves
	 * synchronously.
	 */
	private SharedPreferences.Editor nameEditor;
	/**
	 * 为了按照放入的顺序获取所有值，以便删除超过的部分。
	 */
	private Queue<String> fileQueue;

	/**
	 * 存放url和时间戳的SharePreference
	 */
	private SharedPreferences timeStore;
	private SharedPreferences.Editor timeEditor;

	/**
	 * 存放时间戳的SharedPreference的名字
	 */
	private String timeKey;

	/**
	 * 指向该SharedPreference(存放了File和原始url映射关系的,配合fileQueue使用)的key
	 */
	private String nameKey;

	/**
	 * 用来存放文件的目录路径。
	 */
	private String cacheDirPath;

	/**
	 * 指向cacheDirPath的File
	 */
	private File cacheDir;

	/**
	 * 文件缓存的最大值，超出时先删除最早缓存的文件
	 */
	private long maxSize = DEFAULT_MAX_SIZE;

	/**
	 * 已经使用的总空间大小
	 */
	private long usedSize;

	/**
	 * 递归计算文件大小。
	 * 
	 * @param dir
	 *            要计算的目录。（指向根目录则计算整个的大小和）
	 * @return 文件大小 单位：字节
	 */
	private int computeSize(File dir) {
		// Sums file lengths, descending into subdirectories. It assumes dir is a readable
		// directory, because listFiles returns null otherwise.
		int size = 0;
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				size += computeSize(files[i]);
			} else { // not a directory
				size = (int) (size + files[i].length());
			}
		}
		return size;
	}

	/**
	 * 构造函数，限定最大值为默认最大值100mb
	 * 
	 * @param context
	 *            上下文
	 */
	private SecretCache(Context context) {
		this(context, "cachefiles", DEFAULT_MAX_SIZE);
	}

	/**
	 *
	 * @param context
	 *            上下文
	 * @param cacheName
	 *            缓存的名字
	 * @param maxSize
	 *            最大限制
	 */
	private SecretCache(Context context, String cacheName, long maxSize) {
		// maxSize is fixed here, and the default constructor passes 100 MB.
		this.maxSize = maxSize;

		// For the default cache the keys become "com.ixtetec.secret.cachefiles.name" and
		// "com.ixtetec.secret.cachefiles.time".
		nameKey = packageName + "." + cacheName + ".name";
		// For the default cache name, the two preference files are named
		// "com.ixtetec.secret.cachefiles.name" and "com.ixtetec.secret.cachefiles.time".
		nameStore = context.getSharedPreferences(nameKey, Context.MODE_PRIVATE);
		nameEditor = nameStore.edit();

		timeKey = packageName + "." + cacheName + ".time";
		timeStore = context.getSharedPreferences(timeKey, Context.MODE_PRIVATE);
		timeEditor = timeStore.edit();

		// 如果手机上安装了SDCARD 则用SDCARD上的空间
		if (isExternalMounted()) {
			cacheDirPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/" + cacheName + "/";
		} else {
			// 获取获取应用程序的私有文件目录，该目录位于 /data/data/<包名>/files目录下 。
			cacheDirPath = context.getFilesDir().getAbsolutePath() + "/" + cacheName
					+ "/";
		}

		cacheDir = new File(cacheDirPath);

		if (!cacheDir.exists()) {
			// mkdir creates only the last directory level, so the parent path must already exist.
			cacheDir.mkdir();
		}

		// The queue is rebuilt from the stored timestamps, so the eviction order survives a
		// restart.
		fileQueue = buildQueue(timeStore);
	}

	/**
	 * 获取实例
	 */
	public static SecretCache getInstance(Context context) {
		if (instance == null) {
			instance = new SecretCache(context);
		}
		return instance;
	}

	/**
	 * 将一个字节流写入到缓存文件目录
	 * 
	 * @param in
	 *            字节流
	 * @param url
	 *            该文件的唯一标识
	 * @param ext
	 *            文件的后缀，类型
	 * @return 相对缓存目录的文件名，失败时为空字符串
	 */
	private String saveToFile(InputStream in, String url, String ext) {
		String fileName = null;

		// Http urls map to their sanitized path, so storing the same url again reuses the same
		// name. Any other key gets "_" plus the current millis appended, which makes each stored
		// name distinct.
		if (url.contains("http")) {
			try {
				fileName = new URL(url).getFile().replaceAll(
						ILLEGAL_FILENAME_CHARS, "_")
						+ ext;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		} else {
			fileName = url + "_" + now() + ext;
		}

		boolean writeSucceeded = writeStream(in, fileName, url);

		// The url is recorded only after a complete write. Otherwise an empty string is returned,
		// which cache() passes on as "".
		if (writeSucceeded) {
			putEntry(url, fileName, now());
		} else {
			fileName = "";
		}

		return fileName;
	}

	/**
	 * 从SharePreference中初始化队列
	 * 
	 * @param store
	 *            shareprefernece 实例
	 * @return 按时间戳排序的url队列
	 */
	@SuppressWarnings("unchecked")
	private Queue<String> buildQueue(SharedPreferences store) {
		Queue<String> q = new LinkedList<String>();
		// The time store holds only the Long values written by putEntry, which makes this cast
		// hold.
		Map<String, Long> map = (Map<String, Long>) store.getAll();

		List<Map.Entry<String, Long>> list = new ArrayList(map.entrySet());

		// 按时间戳升序排序，最早缓存的文件最先被删除。
		Collections.sort(list, new EntryTimeComparator(this));

		for (int i = 0; i < list.size(); i++) {
			q.offer(list.get(i).getKey().toString());
		}

		return q;
	}

	/**
	 * 将文件存储的路径和更新时间存起来
	 * 
	 * @param name
	 *            文件的url
	 * @param filename
	 *            相对根目录的文件路径
	 * @param time
	 *            时间戳
	 */
	private void putEntry(String name, String filename, Long time) {
		// The url joins the tail of the queue as the newest entry, matching the timestamp written
		// for it.
		fileQueue.offer(name);
		nameEditor.putString(name, filename);
		timeEditor.putLong(name, time);
		nameEditor.commit();
		timeEditor.commit();
	}

	/**
	 * 将一个字节流写到指定的文件
	 * 
	 * @param in
	 *            字节流
	 * @param filename
	 *            文件路径
	 * @param url
	 *            文件的url
	 * @return 是否写入成功
	 */
	private boolean writeStream(InputStream in, String filename, String url) {
		boolean b = false;
		String path = cacheDirPath + filename;
		try {
			OutputStream fout = new FileOutputStream(path);
			// Copies in 1 KB chunks until read returns -1. On success the input stream is closed
			// here, so callers must not reuse it.
			byte buf[] = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				fout.write(buf, 0, len);
			}
			in.close();
			fout.flush();
			fout.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// On a write error the partial file is removed and false is returned, so no entry is
			// recorded for it.
			deleteFile(path);
			return b;
		} catch (IOException e) {
			e.printStackTrace();
			deleteFile(path);
			return b;
		}

		if (!TextUtils.isEmpty(path)) {
			b = true;
		}

		return b;
	}

	/**
	 * 删除缓存目录下以及存储的路径、时间戳的缓存
	 * @param fileName 文件的url
	 * @return 该文件的大小
	 */
	private long removeEntry(String fileName) {
		// The file name is read before the mapping is removed, because it is needed to find the
		// file.
		String tmp = nameStore.getString(fileName, null);
		nameEditor.remove(fileName);
		timeEditor.remove(fileName);
		timeEditor.commit();
		nameEditor.commit();

		long size;
		File f = new File(cacheDirPath + tmp);
		if (f.exists()) {
			size = f.length();
			f.delete();
		} else {
			// A missing file frees 0 bytes, so subtracting the result from usedSize in cache()
			// stays correct.
			size = 0;
		}

		return size;
	}

	private long now() {
		return System.currentTimeMillis();
	}

	/**
	 * 删除该根路径目录下的所有文件
	 * @param filePath 文件的根路径。
	 */
	private static void deleteContents(String filePath) {
		// Deletes the files and subdirectories under filePath but keeps filePath itself, which
		// lets clear() empty the cache directory without removing it.
		File file = new File(filePath);
		if (file.exists()) {// 判断目录是否存在
			if (file.isDirectory()) {
				String[] content = file.list();// 取得当前目录下所有文件和文件夹
				for (int i = 0; i < content.length; i++) {
					File temp = null;
					if (filePath.endsWith(File.separator)) {
						temp = new File(filePath + content[i]);
					} else {
						temp = new File(filePath + File.separator + content[i]);
					}

					if (temp.isFile()) {
						temp.delete();
					}
					if (temp.isDirectory()) {// 如果是子文件夹
						deleteContents(filePath + "/" + content[i]);
						// Each subdirectory is first emptied and then deleted, working bottom-up.
						deleteRecursively(filePath + "/" + content[i]);
					}
				}
			}
		}
	}

	/**
	 * 递归删除该文件目录向下
	 * @param file String 文件目录的根目录
	 */
	private static void deleteRecursively(String file) {
		// Deletes the contents of the directory and then the directory itself. Any exception is
		// only printed.
		try {
			deleteContents(file);
			String filePath = file.toString();
			File myFilePath = new File(filePath);
			myFilePath.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * check if sdcard is mounted
	 */
	private static boolean isExternalMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	private static void deleteFile(String path) {
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * 缓存文件
	 * @param in  输入字节流
	 * @param contentLength  文件的大小
	 *            单位：字节
	 * @param url
	 *            文件的url
	 * @param ext
	 *            文件类型后缀
	 * @return 缓存文件的完整路径
	 */
	public String cache(InputStream in, long contentLength, String url, String ext) {
		String ret = null;

		// Content of unknown or zero length, or larger than the whole cache, is not stored, and
		// null is returned. A failed write returns "", and a successful one returns the full path.
		if (maxSize >= contentLength && contentLength > 0) {
			ext = "." + ext;

			// Any earlier file for the same url is deleted first, so its bytes are not counted by
			// the size check below.
			if (nameStore.contains(url)) {
				String fileName = nameStore.getString(url, null);
				File f = new File(cacheDirPath + fileName);
				if (f.exists()) {
					f.delete();
				}
			}

			// usedSize is measured from the disk on every call rather than tracked between calls.
			usedSize = computeSize(cacheDir);

			// Eviction example: with a 100 MB limit, 99 MB used and 3 MB incoming, only 1 MB is
			// free, so the oldest urls are removed until at least 3 MB is free. If the queue runs
			// empty first, the loop stops and the file is written anyway.
			if (maxSize - usedSize < contentLength) {
				do {
					String name = fileQueue.poll();

					if (name != null) {
						long removedSize = removeEntry(name);
						usedSize -= removedSize;
					} else {
						break;
					}

				} while (maxSize - usedSize < contentLength);

				String name = saveToFile(in, url, ext);

				ret = TextUtils.isEmpty(name) ? "" : cacheDirPath + name;
			} else {
				String name = saveToFile(in, url, ext);

				ret = TextUtils.isEmpty(name) ? "" : cacheDirPath + name;
			}
		}
		return ret;
	}

	/**
	 * 清空所有缓存，目录所有的文件和SharePreference保存的信息
	 */
	public void clear() {
		// Clears both preference files and the queue, then deletes every file under the cache
		// directory while keeping the directory itself.
		nameEditor.clear();
		nameEditor.commit();
		timeEditor.clear();
		timeEditor.commit();
		fileQueue.clear();
		SecretCache.deleteContents(cacheDir.getAbsolutePath());
	}

	/**
	 * check if the file path is cached
	 * 
	 * @param contentIdentifier
	 *            媒体文件的身份标识（即相应的URL）
	 * @return true表示此文件已经存在了缓存中。false表示没有
	 */
	public boolean isCached(String contentIdentifier) {
		boolean b = false;

		// A url counts as cached only when it has a mapping and its file still exists on disk.
		if (nameStore.contains(contentIdentifier)) {
			String fileName = nameStore.getString(contentIdentifier, null);
			File f = new File(cacheDirPath + fileName);
			if (f.exists()) {
				b = true;
			}
		}

		return b;
	}

	/**
	 * get the max size in byte could be cached
	 * @return 返回该缓存目录的最大容量。
	 */
	public long getMaxSize() {
		return maxSize;
	}

	/**
	 * get the file path in cache
	 * @return 若文件存在于此缓存目录中，则返回文件的缓存路径。否则，则返回null。
	 */
	public String getPath(String contentIdentifier) {
		String path = null;

		if (nameStore.contains(contentIdentifier)) {
			String filename = nameStore.getString(contentIdentifier, null);
			File f = new File(cacheDirPath + filename);
			if (f.exists()) {
				path = cacheDirPath + filename;
			} else {
				// A mapping whose file has disappeared is dropped from both stores, and the queue
				// is rebuilt so it no longer lists that url. null is then returned.
				nameEditor.remove(contentIdentifier);
				timeEditor.remove(contentIdentifier);
				timeEditor.commit();
				nameEditor.commit();
				fileQueue = buildQueue(timeStore);
			}
		}
		return path;
	}

	/**
	 * get the used size
	 * @return 返回已经使用的内存大小。单位：字节
	 */
	public long getUsedSize() {
		// Returns the size measured and adjusted by the last cache() call. It is 0 before any call
		// and is not updated by remove or clear.
		return usedSize;
	}

	/**
	 * remove the file in cache
	 * 
	 * @param contentIdentifier
	 *            the file url
	 * 
	 * @return 表示是否删除成功
	 */
	public boolean remove(String contentIdentifier) {
		// A url with no mapping counts as removed. false comes back only when an existing file
		// cannot be deleted.
		boolean b = true;

		if (nameStore.contains(contentIdentifier)) {
			String fileName = nameStore.getString(contentIdentifier, null);
			File f = new File(cacheDirPath + fileName);

			nameEditor.remove(contentIdentifier);
			timeEditor.remove(contentIdentifier);
			timeEditor.commit();
			nameEditor.commit();
			// The queue is rebuilt from the time store so the removed url can no longer be chosen
			// for eviction.
			fileQueue = buildQueue(timeStore);

			if (f.exists()) {
				b = f.delete();
			}
		}
		return b;
	}

	/**
	 * get the file quantity in cache
	 * 
	 * @return the file quantity in cache
	 */
	public int size() {
		// Counts the urls in the eviction queue rather than the files on disk.
		return fileQueue == null ? 0 : fileQueue.size();
	}
}
