package com.ixtetec.secret;

class FriendTabMarkUpdateTask implements Runnable {
    final FriendTabMarkPoller poller;

    FriendTabMarkUpdateTask(FriendTabMarkPoller poller) {
        super();
        this.poller = poller;
    }

    @Override
    public void run() {
        // Runs on the handler's thread, not on the polling thread.
        this.poller.activity.updateFriendTabMark();
    }
}
