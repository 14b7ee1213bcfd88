package com.ellara.statussaver;

import java.io.File;
import java.util.Comparator;

class FileDateComparator implements Comparator<File> {
    final MainActivity activity;

    FileDateComparator(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Newer files sort first: a larger lastModified comes earlier, and equal times compare as 0.
     */
    public int compare(File file1, File file2) {
        if (file1.lastModified() < file2.lastModified()) {
            return 1;
        } else if (file1.lastModified() > file2.lastModified()) {
            return -1;
        } else {
            return 0;
        }
    }
}
