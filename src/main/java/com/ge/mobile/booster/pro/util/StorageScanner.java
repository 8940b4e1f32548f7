/*
 * Collects files older than a retention period from the DCIM or Downloads folder, chosen by a
 * media type, and exposes them as FileItem entries. The constructor does the whole scan: it picks
 * the root, walks it recursively through scanDirectory, and adds matching sizes to totalSize. It
 * then reverses the list so it runs opposite to the walk order. Types 1 and 2 keep only image or
 * video files from DCIM. Type 3 keeps every old file in Downloads and tags it as image, video or
 * other.
 */
package com.ge.mobile.booster.pro.util;

import android.os.Environment;

import com.ge.mobile.booster.pro.model.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class StorageScanner {
    /**
     * Captured when the scanner is made, so each scan measures file age against the time of the
     * scan.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * 1 means images, 2 videos and 3 downloads; only these values set rootDir.
     */
    private int mediaType;
    private File rootDir;
    /**
     * Sum of the sizes counted across every directory level, since each recursive call adds its
     * own share.
     */
    private long totalSize;
    private List<FileItem> files;

    public StorageScanner(int type) {
        File externalStorageDirectory;
        this.mediaType = type;
        this.totalSize = 0;
        this.files = new ArrayList<>();

        switch (mediaType) {
            case 1:
            case 2:
                // Media - Camera and Videos
                externalStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                rootDir = new File(externalStorageDirectory.getPath());
                break;
            case 3:
                // Downloads
                externalStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                rootDir = new File(externalStorageDirectory.getPath());
                break;
        }

        // Runs before the constructor returns, so getFiles is complete as soon as the object
        // exists.
        scanDirectory(rootDir);
        Collections.reverse(files);
    }

    /**
     * Returns the size counted in this directory only. Sizes from subdirectories reach totalSize
     * through their own calls, not through this return value.
     */
    private long scanDirectory(File dir) {
        long directorySize = 0;

        if (dir.exists()) {
            File[] fileList = dir.listFiles();

            // Unreadable directories yield no listing
            if (fileList == null) {
                return directorySize;
            }

            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    // The subdirectory's size is added to totalSize inside that call, so its
                    // return value is not needed here.
                    scanDirectory(fileList[i]);
                } else {

                    // How many days to retain a file
                    long diff = calendar.getTimeInMillis() - fileList[i].lastModified();
                    // Whole days since the last change, rounded down, with one then added. A file
                    // changed 13.5 days ago gives 13 plus 1, which is 14, and is kept; one changed
                    // 12.9 days ago gives 13 and is skipped.
                    int noOfDays = (int) (diff / (1000 * 60 * 60 * 24));
                    int retentionPeriod = 14;
                    noOfDays += 1;

                    if (noOfDays >= retentionPeriod) {
                        switch (mediaType) {
                            case 1:
                                // Images
                                if (fileList[i].getName().toLowerCase().contains(".jpg") || fileList[i].getName().toLowerCase().contains(".jpeg") || fileList[i].getName().toLowerCase().contains(".png")) {
                                    directorySize += fileList[i].length();
                                    files.add(new FileItem(fileList[i], 1));
                                }
                                break;

                            case 2:
                                // Videos
                                if (fileList[i].getName().toLowerCase().contains(".mp4") || fileList[i].getName().toLowerCase().contains(".3gp") || fileList[i].getName().toLowerCase().contains(".mkv")) {
                                    directorySize += fileList[i].length();
                                    files.add(new FileItem(fileList[i], 2));
                                }
                                break;

                            case 3:
                                // In Downloads, every old file counts toward the size, whatever
                                // its type.
                                directorySize += fileList[i].length();

                                if (fileList[i].getName().toLowerCase().contains(".jpg") || fileList[i].getName().toLowerCase().contains(".jpeg") || fileList[i].getName().toLowerCase().contains(".png")) {
                                    files.add(new FileItem(fileList[i], 1));
                                } else if (fileList[i].getName().toLowerCase().contains(".mp4") || fileList[i].getName().toLowerCase().contains(".3gp") || fileList[i].getName().toLowerCase().contains(".mkv")) {
                                    files.add(new FileItem(fileList[i], 2));
                                } else {
                                    files.add(new FileItem(fileList[i], 3));
                                }

                                break;
                        }

                    }

                }

            }

            totalSize += directorySize;

        }

        return directorySize;
    }

    /**
     * Returns the scanner's own list rather than a copy, so changes the caller makes show up in
     * it.
     */
    public List<FileItem> getFiles() {
        return files;
    }


}
