/*
 * Holds the base facts of one order: name, area and address parts, a type name, phone numbers, two
 * amounts, a status, a contract, a payment type, a double time value and a service contact. Each
 * field has a plain getter and setter, and toString prints all sixteen fields in declaration
 * order. No code ties one field to another, so a status and its description, or a payment type and
 * its name, change only when each is set.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

public class NewDeliverOrderBaseInfo implements BaseModel {

    private String name;
    private String area;
    /**
     * address and addressDetail are kept as two Strings; nothing joins them.
     */
    private String address;
    private String addressDetail;
    private String needTypeName;
    private String telphone;
    /**
     * amount and firstAmount are Strings, so no parsing, rounding or comparison between them
     * happens here.
     */
    private String amount;
    private String firstAmount;
    /**
     * A bare int next to the statusDes text. Setting one leaves the other unchanged, and an unset
     * status reads 0.
     */
    private int status;
    private String contract;
    private String statusDes;
    private String paymentTypeName;
    /**
     * paymentType and paymentTypeName are split the same way: an int code and a separate String
     * that are not kept in step.
     */
    private int paymentType;
    /**
     * A double, so fractional values are kept; it starts at 0.0.
     */
    private double allTime;
    /**
     * serviceName and serviceTelphone form a second contact pair, separate from telphone.
     */
    private String serviceName;
    private String serviceTelphone;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getNeedTypeName() {
        return needTypeName;
    }

    public void setNeedTypeName(String needTypeName) {
        this.needTypeName = needTypeName;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFirstAmount() {
        return firstAmount;
    }

    public void setFirstAmount(String firstAmount) {
        this.firstAmount = firstAmount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public String getStatusDes() {
        return statusDes;
    }

    public void setStatusDes(String statusDes) {
        this.statusDes = statusDes;
    }

    public String getPaymentTypeName() {
        return paymentTypeName;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        this.paymentTypeName = paymentTypeName;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public double getAllTime() {
        return allTime;
    }

    public void setAllTime(double allTime) {
        this.allTime = allTime;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceTelphone() {
        return serviceTelphone;
    }

    public void setServiceTelphone(String serviceTelphone) {
        this.serviceTelphone = serviceTelphone;
    }

    @Override
    public String toString() {
        // Wraps every String field in single quotes and prints the ints and the double bare; a
        // null String prints as 'null' inside the quotes.
        return "NewDeliverOrderBaseInfo{" +
                "name='" + name + '\'' +
                ", area='" + area + '\'' +
                ", address='" + address + '\'' +
                ", addressDetail='" + addressDetail + '\'' +
                ", needTypeName='" + needTypeName + '\'' +
                ", telphone='" + telphone + '\'' +
                ", amount='" + amount + '\'' +
                ", firstAmount='" + firstAmount + '\'' +
                ", status=" + status +
                ", contract='" + contract + '\'' +
                ", statusDes='" + statusDes + '\'' +
                ", paymentTypeName='" + paymentTypeName + '\'' +
                ", paymentType=" + paymentType +
                ", allTime=" + allTime +
                ", serviceName='" + serviceName + '\'' +
                ", serviceTelphone='" + serviceTelphone + '\'' +
                '}';
    }
}
