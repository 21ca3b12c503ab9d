/*
 * Hands out one ProcessLocker per process ID from a static map shared by every instance and keyed
 * by the lowercased ID, so IDs differing only in case share a locker; entries appear on first use.
 */
package com.selrato.diarygarmin.helper;

import android.content.Context;

import java.util.HashMap;

public class DatabaseLocker {

    private static final HashMap<String, ProcessLocker> lockers = new HashMap<>();

    public DatabaseLocker(Context context, String processId) {
        synchronized (lockers) {
            if (!lockers.containsKey(processId.toLowerCase())) {
                lockers.put(processId.toLowerCase(), new ProcessLocker(context, processId.toLowerCase()));
            }
        }
    }

    public synchronized void lock(Context context, String processId) {
        ProcessLocker locker;
        synchronized (lockers) {
            //if not initialized
            if (!lockers.containsKey(processId.toLowerCase())) {
                lockers.put(processId.toLowerCase(), new ProcessLocker(context, processId.toLowerCase()));
            }
            // The shared map is released before locker.lock(), so waiting there does not block
            // lookups; context is only used when an entry is created.
            locker = lockers.get(processId.toLowerCase());
        }

        locker.lock();
    }

    public synchronized void unlock(Context context, String processId) {
        ProcessLocker locker;
        synchronized (lockers) {
            //if not initialized
            if (!lockers.containsKey(processId.toLowerCase())) {
                lockers.put(processId.toLowerCase(), new ProcessLocker(context, processId.toLowerCase()));
            }
            locker = lockers.get(processId.toLowerCase());
        }

        locker.unlock();
    }
}
