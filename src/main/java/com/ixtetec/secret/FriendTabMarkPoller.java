package com.ixtetec.secret;

class FriendTabMarkPoller implements Runnable {
    final SecretListActivity activity;

    FriendTabMarkPoller(SecretListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // Posts a friend tab mark update every second while started is true. Interrupts are
        // swallowed, so only clearing started ends the loop.
        while (activity.started) {
            activity.handler.post(new FriendTabMarkUpdateTask(this));

            try {
                Thread.sleep(1000);
            } catch (InterruptedException ie) {
            }
        }
    }
}
