package com.ixtetec.secret;

class ListRefreshTask implements Runnable {
    final ListRefreshRunnable runnable;

    ListRefreshTask(ListRefreshRunnable runnable) {
        super();
        this.runnable = runnable;
    }

    @Override
    public void run() {
        // Runs on the handler's thread, not on the polling thread.
        this.runnable.activity.updateNoticeBadge();
    }
}
