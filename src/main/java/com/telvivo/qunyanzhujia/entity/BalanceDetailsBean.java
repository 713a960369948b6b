/*
 * Holds one balance log record of four strings and one int, with plain accessors and a toString
 * that prints every field; it does not implement BaseModel.
 */
package com.telvivo.qunyanzhujia.entity;

public class BalanceDetailsBean{

	private String log_note;
	private String addtime;
	/**
	 * money_type is an int, while both money amounts are strings, so any arithmetic on the amounts
	 * needs parsing first.
	 */
	private int money_type;
	private String my_money;
	private String money;

	public String getLog_note() {
		return log_note;
	}

	public void setLog_note(String log_note) {
		this.log_note = log_note;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public int getMoney_type() {
		return money_type;
	}

	public void setMoney_type(int money_type) {
		this.money_type = money_type;
	}

	public String getMy_money() {
		return my_money;
	}

	public void setMy_money(String my_money) {
		this.my_money = my_money;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	@Override
	public String toString() {
		// Quotes the string fields and leaves money_type unquoted; a null field prints as the text
		// null, for example log_note='null'.
		return "BalanceDetailsBean{" +
				"log_note='" + log_note + '\'' +
				", addtime='" + addtime + '\'' +
				", money_type=" + money_type +
				", my_money='" + my_money + '\'' +
				", money='" + money + '\'' +
				'}';
	}
}
