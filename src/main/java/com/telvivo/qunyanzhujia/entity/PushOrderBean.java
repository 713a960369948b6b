package com.telvivo.qunyanzhujia.entity;

/**
 * Order being pushed, carried as JSON from PushOrderFragment to PushOrderDetailListFragment. It is
 * the same form as AddDemandBean (same names and types of the address and referrer fields), so it
 * extends it and adds nothing.
 */
public class PushOrderBean extends AddDemandBean {
}
