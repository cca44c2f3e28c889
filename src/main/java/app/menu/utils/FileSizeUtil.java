/*
 * Converts a byte count into B, KB, MB or GB using 1024-based divisors, rounded to two decimals.
 */
package app.menu.utils;

/**
 * 文件大小换算
 */
public class FileSizeUtil {

    public static final int SIZETYPE_B = 1;//B
    public static final int SIZETYPE_KB = 2;//KB
    public static final int SIZETYPE_MB = 3;//MB
    public static final int SIZETYPE_GB = 4;//GB

    private FileSizeUtil() {
    }

    /**
     * 把字节数换算成 sizeType 指定的单位，保留两位小数，如 FormetFileSize(1572864, SIZETYPE_MB) 为 1.5
     */
    public static double FormetFileSize(long fileS, int sizeType) {
        double size;
        switch (sizeType) {
            case SIZETYPE_KB:
                size = (double) fileS / 1024;
                break;
            case SIZETYPE_MB:
                size = (double) fileS / 1048576;
                break;
            case SIZETYPE_GB:
                size = (double) fileS / 1073741824;
                break;
            case SIZETYPE_B:
            // Unknown sizeType values fall back to plain bytes rather than failing.
            default:
                size = fileS;
                break;
        }
        // Rounds to two places by scaling by 100. For example, 1000 bytes in KB is 0.9765625,
        // which becomes 97.65625, rounds to 98, and gives 0.98.
        return Math.round(size * 100) / 100.0;
    }
}
