/*
 * Shows one directory at a time in an AlertDialog and lets the user walk the tree. loadFileList
 * sets currentPath and the sorted entries array, and showDialog builds the item names from these
 * two fields. Tapping a folder or ".." reloads the fields and opens a new dialog. Tapping a file
 * notifies every registered listener. The constructor runs loadFileList once, so showDialog always
 * has a current folder to read.
 */
package com.selrato.diarygarmin.dialogs.filedialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Browses folders in a list dialog, ".." first, then folders, then the files that end in one of
 * the given extensions. Choosing a file hands it to the listeners; cancelling hands nothing.
 */
public class FileDialog {
    private static final String PARENT_DIR = "..";

    public interface FileSelectedListener {
        void fileSelected(File file);
    }

    private final Activity activity;
    /**
     * Lower-cased parts of fileEndsWith: ".FIT|.tcx" becomes [".fit", ".tcx"]. A null argument
     * leaves the array empty, so only folders pass the filter.
     */
    private final String[] extensions;
    private final List<FileSelectedListener> listeners = new ArrayList<>();
    private File currentPath;
    private File[] entries = new File[0];

    /**
     * @param fileEndsWith extensions separated by "|", e.g. ".fit|.tcx|.gpx"
     */
    public FileDialog(Activity activity, File startDirectory, String fileEndsWith) {
        this.activity = activity;
        this.extensions = fileEndsWith == null ? new String[0] : fileEndsWith.toLowerCase().split("\\|");
        loadFileList(startDirectory);
    }

    public void addFileListener(FileSelectedListener listener) {
        listeners.add(listener);
    }

    public void showDialog() {
        // Adds one slot for ".." only when the folder has a parent, so a root lists just its
        // entries. For example, 3 entries below a non-root folder give 4 names.
        String[] names = new String[entries.length + (currentPath.getParentFile() != null ? 1 : 0)];
        int offset = 0;
        if (names.length > entries.length) {
            names[0] = PARENT_DIR;
            offset = 1;
        }
        for (int i = 0; i < entries.length; i++) {
            // A trailing "/" marks folders in the list.
            names[i + offset] = entries[i].isDirectory() ? entries[i].getName() + "/" : entries[i].getName();
        }
        // Copied into a final local so the anonymous listener below can capture it.
        final int parentOffset = offset;

        new AlertDialog.Builder(activity)
                .setTitle(currentPath.getPath())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An index below parentOffset can only be 0 while ".." is shown, and it
                        // means the parent. Other indices map back into entries minus the offset:
                        // which 2 with ".." shown gives entries[1].
                        File chosen = which < parentOffset ? currentPath.getParentFile() : entries[which - parentOffset];
                        dialog.dismiss();
                        if (chosen.isDirectory()) {
                            loadFileList(chosen);
                            // The old dialog is dismissed above, so folder dialogs replace each
                            // other instead of stacking.
                            showDialog();
                        } else {
                            for (FileSelectedListener listener : listeners) {
                                listener.fileSelected(chosen);
                            }
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void loadFileList(File path) {
        currentPath = path;
        // A null path, or a path that listFiles cannot list (it then returns null), ends up as an
        // empty entries array.
        File[] files = path == null ? null : path.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (!file.canRead() || file.isHidden()) {
                    return false;
                }
                if (file.isDirectory()) {
                    return true;
                }
                String name = file.getName().toLowerCase();
                for (String extension : extensions) {
                    // Both the name and the extensions are lower case, so ".FIT" matches ".fit".
                    if (name.endsWith(extension)) {
                        return true;
                    }
                }
                return false;
            }
        });
        entries = files == null ? new File[0] : files;
        Arrays.sort(entries, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Folders sort before files, and names within each group compare without regard to
                // case.
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
    }
}
