/*
 * Describes one search result for a user profile: prices, counts, score, role fields, flags, id,
 * nickname and avatar. Flags and counts are ints that default to 0. Prices, score, label and role
 * are strings that stay null until set, so any numeric handling of price or score needs parsing.
 * Every accessor is a plain pass-through with no validation. toString prints all eighteen fields
 * in declaration order, quoting the string values.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

public class SearchBean implements BaseModel {
    /**
     * appoint_price : 100
     * answer_num : 199
     * is_vip : 1
     * score : 9.8
     * is_question : 2
     * role : 经纪人
     * is_coach : 2
     * question_price : 100
     * label :
     * fans_num : 200
     * id : 2
     * is_referee : 1
     * appoint_num : 7
     * role_name :
     * is_bond : 2
     * is_appoint : 2
     * role : 经纪人
     */

    private String appoint_price;
    /**
     * Counts are ints, so a missing count reads as 0 and cannot be told apart from a real zero.
     */
    private int answer_num;
    /**
     * The is_ flags are plain ints with no constants or range checks behind them, so callers
     * compare against the raw codes.
     */
    private int is_vip;
    /**
     * The score is kept as text (for example "9.8"), so sorting or comparing scores needs
     * Double.parseDouble. That call throws NullPointerException on null and NumberFormatException
     * on non-numeric text.
     */
    private String score;
    private int is_question;
    private int is_coach;
    private String question_price;
    private String label;
    private int fans_num;
    /**
     * An id that is never set reads as 0.
     */
    private int id;
    private String nick_name;
    private int is_referee;
    private String head_img;
    private int appoint_num;
    private String role_name;
    private int is_bond;
    private int is_appoint;
    /**
     * role and role_name are two separate strings. In the sample, role holds a text label and
     * role_name is empty, and the bean keeps the two independent.
     */
    private String role;

    public String getAppoint_price() {
        return appoint_price;
    }

    public void setAppoint_price(String appoint_price) {
        this.appoint_price = appoint_price;
    }

    public int getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(int answer_num) {
        this.answer_num = answer_num;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getIs_question() {
        return is_question;
    }

    public void setIs_question(int is_question) {
        this.is_question = is_question;
    }

    public int getIs_coach() {
        return is_coach;
    }

    public void setIs_coach(int is_coach) {
        this.is_coach = is_coach;
    }

    public String getQuestion_price() {
        return question_price;
    }

    public void setQuestion_price(String question_price) {
        this.question_price = question_price;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getIs_referee() {
        return is_referee;
    }

    public void setIs_referee(int is_referee) {
        this.is_referee = is_referee;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public int getAppoint_num() {
        return appoint_num;
    }

    public void setAppoint_num(int appoint_num) {
        this.appoint_num = appoint_num;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public int getIs_bond() {
        return is_bond;
    }

    public void setIs_bond(int is_bond) {
        this.is_bond = is_bond;
    }

    public int getIs_appoint() {
        return is_appoint;
    }

    public void setIs_appoint(int is_appoint) {
        this.is_appoint = is_appoint;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    @Override
    public String toString() {
        // A null string shows as 'null' in quotes, for example label='null', while an empty one
        // shows as '', so a log line separates unset text from empty text.
        return "SearchBean{" +
                "appoint_price='" + appoint_price + '\'' +
                ", answer_num=" + answer_num +
                ", is_vip=" + is_vip +
                ", score='" + score + '\'' +
                ", is_question=" + is_question +
                ", is_coach=" + is_coach +
                ", question_price='" + question_price + '\'' +
                ", label='" + label + '\'' +
                ", fans_num=" + fans_num +
                ", id=" + id +
                ", nick_name='" + nick_name + '\'' +
                ", is_referee=" + is_referee +
                ", head_img='" + head_img + '\'' +
                ", appoint_num=" + appoint_num +
                ", role_name='" + role_name + '\'' +
                ", is_bond=" + is_bond +
                ", is_appoint=" + is_appoint +
                ", role='" + role + '\'' +
                '}';
    }
}
