package com.ge.mobile.booster.pro.util;

import java.text.DecimalFormat;

public class SizeFormatter {
    static DecimalFormat decimalFormat;

    /**
     * formatNumber uses this static field, so a SizeFormatter must have been constructed before
     * the first call.
     */
    public SizeFormatter() {
        // Groups thousands and keeps at most two decimals. For example, 1536 / 1024 = 1.5 prints
        // as "1.5".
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
            // For example, 1536 bytes gives "1.5KB".
            result = SizeFormatter.formatNumber((double) bytes / 1024) + "KB";
        } else if (bytes >= 1048576 && bytes < 999999999) {
            result = SizeFormatter.formatNumber((double) bytes / 1048576) + "MB";
        } else if (bytes >= 999999999) {
            // The GB threshold and divisor are both 999999999, so 2,000,000,000 bytes prints as
            // "2GB".
            result = SizeFormatter.formatNumber((double) bytes / 999999999) + "GB";
        }

        return result;
    }

    public String formatMegabytes(long megaBytes) {
        String result = "???";

        if (megaBytes < 999) {
            result = SizeFormatter.formatNumber(megaBytes) + " MB";
        } else if (megaBytes >= 999) {
            // For example, 1998 MB / 999 gives "2GB".
            result = SizeFormatter.formatNumber((double) megaBytes / 999) + "GB";
        }

        return result;
    }

}
