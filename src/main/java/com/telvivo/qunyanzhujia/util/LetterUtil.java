/*
 * Finds the index letter of a name by testing its first character in order: empty or null name,
 * Latin letter, listed polyphone, and last its GB2312 position. The position lookup turns the
 * character into its two GB2312 bytes and finds the pinyin range of LETTER_START it falls in.
 * LETTERS[i] names the range from LETTER_START[i] up to, but not including, LETTER_START[i + 1].
 */
package com.telvivo.qunyanzhujia.util;

import java.io.UnsupportedEncodingException;

/**
 * Index letter of a name for the city list: the upper-case pinyin initial of its first Chinese
 * character, or the first Latin letter itself; "#" for anything else (empty or null names
 * included), so the result always has one character.
 */
public class LetterUtil {

    private static final String OTHER = "#";

    /**
     * GB2312 orders its first-level characters by pinyin, so each initial starts at a fixed
     * zone-position code (区位码); letters with no syllables (I, U, V) are missing. The last value
     * ends the first level.
     */
    private static final int[] LETTER_START = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * One letter per range, so it is one shorter than LETTER_START, whose extra last value only
     * closes the Z range.
     */
    private static final char[] LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K',
            'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    /**
     * Characters that begin city names with another reading than the one GB2312 files them under
     * (重庆 is Chongqing).
     */
    private static final String POLYPHONE_CHARS = "重";
    /**
     * Read in parallel with POLYPHONE_CHARS: the letter at an index belongs to the character at
     * the same index.
     */
    private static final String POLYPHONE_LETTERS = "C";

    public static String getFirstLetter(String name) {
        if (name == null || name.trim().length() == 0) {
            return OTHER;
        }
        // Leading spaces are skipped, so " beijing" gives "B". Only ASCII letters count as Latin,
        // so digits and other scripts go on to the checks below.
        char c = name.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        // Checked before the GB2312 lookup, so the listed reading wins over the range the
        // character is filed under.
        int polyphone = POLYPHONE_CHARS.indexOf(c);
        if (polyphone >= 0) {
            return String.valueOf(POLYPHONE_LETTERS.charAt(polyphone));
        }
        // A code of -1, or one past the last bound, falls in no range and ends as "#". For
        // example, a code of 2000 lies in [1833, 2078) and gives LETTERS[2], 'C'.
        int code = gb2312Code(c);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= LETTER_START[i] && code < LETTER_START[i + 1]) {
                return String.valueOf(LETTERS[i]);
            }
        }
        return OTHER;
    }

    /**
     * Zone-position code of a character in GB2312 (e.g. 1601 for 啊), -1 if it has none.
     */
    private static int gb2312Code(char c) {
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length != 2) {
                return -1;
            }
            // & 0xFF turns the signed bytes into 0..255, and each minus 0xA0 gives zone and
            // position. Bytes 0xB0 0xA1 give (0xB0 - 0xA0) * 100 + 1 = 1601.
            return ((bytes[0] & 0xFF) - 0xA0) * 100 + ((bytes[1] & 0xFF) - 0xA0);
        } catch (UnsupportedEncodingException e) {
            return -1;
        }
    }
}
