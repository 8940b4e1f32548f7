/*
 * Formats sizes as short strings with thousands grouping and up to two decimals. It picks bytes,
 * KB, MB or GB using thresholds that are powers of 1024.
 */
package com.ge.mobile.booster.pro.util;

import java.text.DecimalFormat;

public class SizeFormatter {
    /**
     * Static but set by the constructor, so formatNumber needs a SizeFormatter to have been
     * created first. Every new instance replaces this shared format.
     */
    static DecimalFormat decimalFormat;

    public SizeFormatter() {
        // The pattern groups thousands and shows at most two decimals with no trailing zeros; for
        // example, 1234.5 becomes 1,234.5.
        decimalFormat = new DecimalFormat("#,###.##");
    }

    public static String formatNumber(double input) {
        return decimalFormat.format(input);
    }

    public String formatBytes(long bytes) {
        String result = "???";

        if (bytes < 1024) {
            result = SizeFormatter.formatNumber(bytes) + " bytes";
        } else if (bytes >= 1024 && bytes < 1048576) {
            // For example, 1536 bytes divides to 1.5 and prints as 1.5KB.
            result = SizeFormatter.formatNumber((double) bytes / 1024) + "KB";
        } else if (bytes >= 1048576 && bytes < 1073741824) {
            result = SizeFormatter.formatNumber((double) bytes / 1048576) + "MB";
        } else if (bytes >= 1073741824) {
            // For example, 2147483648 bytes prints as "2GB".
            result = SizeFormatter.formatNumber((double) bytes / 1073741824) + "GB";
        }

        return result;
    }

    public String formatMegabytes(long megaBytes) {
        String result = "???";

        if (megaBytes < 1024) {
            // Values under 1024 keep the MB unit and, unlike the GB branch, have a space before
            // the unit.
            result = SizeFormatter.formatNumber(megaBytes) + " MB";
        } else if (megaBytes >= 1024) {
            // For example, 2048 MB / 1024 gives "2GB".
            result = SizeFormatter.formatNumber((double) megaBytes / 1024) + "GB";
        }

        return result;
    }

}
