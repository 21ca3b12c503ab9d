/*
 * Callback that BlockingOnUIRunnable invokes on the UI thread.
 */
package com.selrato.diarygarmin.helper;

public interface BlockingOnUIRunnableListener {
    public void onRunOnUIThread();
}
