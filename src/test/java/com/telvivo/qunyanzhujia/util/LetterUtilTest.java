/*
 * Plain JUnit check that LetterUtil gives the upper-case pinyin initial, or # for null and for
 * text led by a digit.
 */
package com.telvivo.qunyanzhujia.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LetterUtilTest {

    @Test
    public void indexLettersArePinyinInitials() {
        assertEquals("B", LetterUtil.getFirstLetter("北京"));
        assertEquals("S", LetterUtil.getFirstLetter("上海"));
        // 重, 长 and 厦 each have more than one reading; the expected letters follow the city names.
        assertEquals("C", LetterUtil.getFirstLetter("重庆"));
        assertEquals("C", LetterUtil.getFirstLetter("长沙"));
        assertEquals("X", LetterUtil.getFirstLetter("厦门"));
        assertEquals("Z", LetterUtil.getFirstLetter("珠海"));
        assertEquals("A", LetterUtil.getFirstLetter("abc"));
        assertEquals("#", LetterUtil.getFirstLetter(null));
        assertEquals("#", LetterUtil.getFirstLetter("1号"));
    }
}
