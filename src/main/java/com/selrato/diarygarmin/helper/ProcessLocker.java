/*
 * Provides named reentrant locks shared across the process. Every instance built with the same
 * identifier, compared without regard to case, shares one ReentrantLock kept in a static map.
 * Callers pair lock with unlock on the same thread, and errors are logged rather than thrown.
 */
package com.selrato.diarygarmin.helper;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ProcessLocker {

    private static HashMap<String, Lock> locks = new HashMap<>();
    private String currentIdentifier;
    private TrackerHelper tracker;

    public ProcessLocker(Context context, String identifier) {
        tracker = ApplicationFinder.getRealApplication(context).getTrackerHelper();
        // Lower-casing makes "Sync" and "sync" name the same lock.
        currentIdentifier = identifier.toLowerCase();
        synchronized (locks) {
            if(!locks.containsKey(currentIdentifier)) {
                locks.put(currentIdentifier, new ReentrantLock());
            }
        }
    }

    public void lock(){
            synchronized (this) {
                try {
                    if (!locks.containsKey(currentIdentifier)) {
                        locks.put(currentIdentifier, new ReentrantLock());
                    }
                    locks.get(currentIdentifier).lock();
                } catch (Exception e) {
                    tracker.logException(e);
                }
            }
    }

    public void unlock(){
        synchronized (this) {
            try {
                if (!locks.containsKey(currentIdentifier)) {
                    locks.put(currentIdentifier, new ReentrantLock());
                }
                // If the calling thread does not hold the lock, ReentrantLock throws
                // IllegalMonitorStateException, which is logged and swallowed here.
                locks.get(currentIdentifier).unlock();
            } catch (Exception e) {
                tracker.logException(e);
            }
        }
    }
}
