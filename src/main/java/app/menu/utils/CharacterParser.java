/*
 * Turns each character of a string into a lowercase initial letter when its code falls in one of
 * the table ranges, and leaves ASCII and everything else untouched. Each non-ASCII char is encoded
 * to two GB2312 bytes. The two bytes are combined into a single row-and-position number, which is
 * searched against ascending bounds to pick a letter.
 */
package app.menu.utils;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母（用于按姓名首字母排序）。
 * 按 GB2312 一级汉字（按拼音排序）的区位码区间取首字母；二级汉字及其他字符原样保留。
 */
public class CharacterParser {

    /**
     * 各首字母在 GB2312 一级汉字中的起始区位码，最后一项为一级汉字的结束位置
     */
    private static final int[] SEC_POS_VALUES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};

    /**
     * There are 23 letters against 24 bounds. Letter i covers the half-open range from
     * SEC_POS_VALUES[i] up to but not including SEC_POS_VALUES[i + 1], so i + 1 never runs past
     * the bound array.
     */
    private static final char[] FIRST_LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k',
            'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private static CharacterParser instance;

    private CharacterParser() {
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * 把字符串中的一级汉字换成其拼音首字母（小写），其他字符不变；null 返回 ""
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            // Chars below 128 skip encoding entirely, so digits, Latin letters and spaces come
            // back unchanged.
            buffer.append(c < 128 ? c : getFirstLetter(c));
        }
        return buffer.toString();
    }

    private char getFirstLetter(char c) {
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return c;
        }
        // Anything that does not encode to exactly two bytes is returned as is.
        if (bytes.length != 2) {
            return c;
        }
        // The & 0xff undoes Java's signed bytes. Each byte then loses 160, and the two results are
        // joined as hundreds and units; for example, 0xB0 and 0xA1 give (176 - 160) * 100 + (161 -
        // 160) = 1601, the first bound.
        int secPosValue = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < FIRST_LETTERS.length; i++) {
            if (secPosValue >= SEC_POS_VALUES[i] && secPosValue < SEC_POS_VALUES[i + 1]) {
                return FIRST_LETTERS[i];
            }
        }
        // Values below the first bound, or at or past the last one, fall through and keep the
        // original char.
        return c;
    }
}
