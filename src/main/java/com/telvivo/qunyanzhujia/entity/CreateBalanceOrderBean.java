package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Reply of createBalanceOrder and createCouponOrder; the screens only check that it came.
 */
public class CreateBalanceOrderBean implements BaseModel {
}
