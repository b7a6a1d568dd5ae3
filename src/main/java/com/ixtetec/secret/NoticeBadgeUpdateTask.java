package com.ixtetec.secret;

class NoticeBadgeUpdateTask implements Runnable {
    final NoticeBadgePoller poller;

    NoticeBadgeUpdateTask(NoticeBadgePoller poller) {
        super();
        this.poller = poller;
    }

    @Override
    public void run() {
        // Runs on the handler's thread, not on the polling thread.
        this.poller.activity.updateNoticeBadge();
    }
}
