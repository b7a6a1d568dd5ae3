package com.ixtetec.secret;

class NoticeBadgePoller implements Runnable {
    final SecretListActivity activity;

    NoticeBadgePoller(SecretListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // Posts a badge update every second while started is true. Interrupts are swallowed, so
        // only clearing started ends the loop.
        while (activity.started) {
            activity.handler.post(new NoticeBadgeUpdateTask(this));

            try {
                Thread.sleep(1000);
            } catch (InterruptedException ie) {
            }
        }
    }
}
