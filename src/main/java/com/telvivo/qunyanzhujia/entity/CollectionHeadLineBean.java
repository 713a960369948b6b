/*
 * Empty type that implements BaseModel and has no fields or methods.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

public class CollectionHeadLineBean implements BaseModel {
}
