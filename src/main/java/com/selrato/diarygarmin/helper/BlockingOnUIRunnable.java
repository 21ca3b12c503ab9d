/*
 * Runs a listener callback on an activity's UI thread and blocks the caller until it ends;
 * callback exceptions go to the app's tracker and the waiter is woken either way.
 */
package com.selrato.diarygarmin.helper;

import android.app.Activity;

public class BlockingOnUIRunnable {
    private Activity activity = null;
    private Runnable uiRunnable = null;
    private BlockingOnUIRunnableListener listener = null;
    private TrackerHelper tracker = null;

    public BlockingOnUIRunnable(Activity activity, BlockingOnUIRunnableListener listener) {
        this.activity = activity;
        this.listener = listener;
        tracker = ApplicationFinder.getRealApplication(activity).getTrackerHelper();
        this.uiRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (BlockingOnUIRunnable.this.listener != null) {
                        BlockingOnUIRunnable.this.listener.onRunOnUIThread();
                    }
                } catch (Exception e) {
                    tracker.logException(e);
                } finally {
                    // Here this is the runnable itself, the monitor that startOnUiAndWait waits
                    // on.
                    synchronized (this) {
                        notify();
                    }
                }
            }
        };
    }

    public void startOnUiAndWait() {
        // Posting while holding the monitor stops the notify from arriving before wait() begins;
        // calling this on the UI thread would block forever.
        synchronized (uiRunnable) {
            activity.runOnUiThread(this.uiRunnable);
            try {
                uiRunnable.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
