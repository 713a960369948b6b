/*
 * City with an int id and a name, ordered by the first letter of its name.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;
import com.telvivo.qunyanzhujia.util.LetterUtil;

/**
 * A city of CityBean.getCityList(). ChooseCityFragment sorts the list before showing it under
 * letter headings, so cities order by the first (pinyin) letter of their name.
 */
public class CityListBean implements BaseModel, Comparable<CityListBean> {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Compares only the first letters returned by LetterUtil, so two cities sharing a first letter
     * compare as 0. Their relative order is then left to the sort used, and this ordering is not
     * consistent with equals.
     */
    @Override
    public int compareTo(CityListBean other) {
        return LetterUtil.getFirstLetter(name).compareTo(LetterUtil.getFirstLetter(other.name));
    }
}
