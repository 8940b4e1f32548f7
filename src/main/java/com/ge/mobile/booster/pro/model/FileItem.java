/*
 * Wraps a File for display. The name and last-modified time are captured at construction, while
 * the size is read from disk on each getSizeText call. Both the date and the size are turned into
 * display text.
 */
package com.ge.mobile.booster.pro.model;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class FileItem {
    /**
     * Month/day/year pattern, held in one static instance shared by every FileItem.
     */
    static DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    private File file;
    private int index;
    private long modified;
    private String name;
    private boolean selected;

    public FileItem(File file, int index) {
        this.file = file;
        this.index = index;
        this.name = file.getName();
        this.modified = file.lastModified();
        this.selected = false;
    }

    /**
     * Picks the unit from the integer part of log base 1024 of the size. For 1536 bytes, log is 1,
     * 1536/1024 = 1.5 and the unit letter is K, giving "1.5 KB". Values below 1024 return the raw
     * count with " B". The decimal separator follows the default locale.
     */
    private static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        int log = (int) (Math.log(bytes) / Math.log(1024.0d));
        return String.format("%.1f %sB", bytes / Math.pow(1024.0d, log), "KMGTPE".charAt(log - 1));
    }

    public File getFile() {
        return this.file;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIndex() {
        return this.index;
    }

    public String getName() {
        return this.name;
    }

    public String getModifiedDate() {
        try {
            // The long is boxed because DateFormat.format(Object) takes a Number as epoch
            // milliseconds. A missing file has lastModified 0 and formats as the epoch date; any
            // exception yields an empty string.
            return dateFormat.format(Long.valueOf(this.modified));
        } catch (Exception unused) {
            return "";
        }
    }

    public String getSizeText() {
        // Reads the current length on each call, so it reflects the file as it is now rather than
        // at construction.
        return formatSize(this.file.length());
    }

    public boolean isSelected() {
        return this.selected;
    }
}
