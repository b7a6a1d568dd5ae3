/*
 * Runs image loading tasks one at a time, oldest first, on a single background thread started
 * lazily by addTask. The tasks list is both the shared queue and the lock and wait monitor, so
 * addTask and removeTask hold it while editing and addTask wakes the waiting worker. shutdown sets
 * stopped, wakes the worker, joins it and clears worker, so a later addTask starts a fresh thread.
 */
package com.ixtetec.secret.apps;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class ImageLoader {
	private int priority;
	private Thread worker;
	boolean stopped;
	private static final int DEFAULT_PRIORITY = 3;
	
	ArrayList<ImageTask> tasks = new ArrayList<ImageTask>();

	public ImageLoader() {
		setPriority(DEFAULT_PRIORITY);		
	}
	
	/**
	 * Matching is by ImageView identity, not by URL, so addTask replaces a view's pending task
	 * rather than queueing a second one.
	 */
	private int indexOfView(ImageTask o) {
		for (int i=0; i<tasks.size(); i++) {
			if (tasks.get(i).imageView == o.imageView)
				return i;
		}
		return -1;
	}
	
	
	private void startWorker() {
		if (worker == null) {
			stopped = false;
			Thread t = new Thread (new Runnable() {
				@Override
				public void run() {
					for (;;) {
						ImageTask task;
						synchronized (tasks) {
							if (stopped)
								return;
							if (tasks.isEmpty()) {
								try { tasks.wait(); } catch (InterruptedException e) { }
								continue;
							}
							task = tasks.remove(0);
						}
						Bitmap bmp = null;
						// The tag is checked again after loading because the view may have been
						// tagged with another URL while load ran, and a stale bitmap must not be
						// posted.
						if (task.isTagCurrent())
							bmp = task.load();
						if (task.isTagCurrent())
							task.postResult(bmp);
					}
				}
			});
			t.setName(getClass().getSimpleName());
			t.setPriority(priority);
			worker = t;
			t.start();
		}
	}
	
	public void clearTasks() {
		synchronized (tasks) {
			tasks.clear();			
		}
	}
	
	public void setPriority(int p) {
		priority = p;
	}
	
	public void addTask(ImageTask o) {
		if (worker == null)
			startWorker();
		removeTask(o);
		synchronized (tasks) {
			tasks.add(o);
			tasks.notifyAll();			
		}
	}
	
	public void shutdown() {
		synchronized (tasks) {
			stopped = true;
			tasks.notifyAll();
			tasks.clear();
		}
		if (worker != null) {
			try {
				worker.join();
				worker = null;
			} catch (InterruptedException e) {
			}
		}
	}
	
	public boolean removeTask(ImageTask o) {
		synchronized (tasks) {
			int index = indexOfView(o);
			if (index >= 0) {
				tasks.remove(index);
				return true;
			}
		}
		return false;
	}
}
