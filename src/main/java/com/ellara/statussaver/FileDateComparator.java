/*
 * Orders files newest first by last-modified time, so after sorting the most recently changed file
 * sits at index zero.
 */
package com.ellara.statussaver;

import java.io.File;
import java.util.Comparator;

class FileDateComparator implements Comparator<File> {
    final MainActivity activity;

    FileDateComparator(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public int compare(File p1, File p2) {
        // An older p1 returns 1 and moves after p2; equal times give 0.
        if (p1.lastModified() < p2.lastModified()) {
            return 1;
        } else if (p1.lastModified() > p2.lastModified()) {
            return -1;
        } else {
            return 0;
        }
    }
}
