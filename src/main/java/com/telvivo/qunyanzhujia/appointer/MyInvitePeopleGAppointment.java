/*
 * Binds MyInvitePeopleGFragment to BaseAppointer without adding any request methods; only the
 * constructor is defined here.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.qunyanzhujia.fragment.MyInvitePeopleGFragment;

public class MyInvitePeopleGAppointment extends BaseAppointer<MyInvitePeopleGFragment> {

    public MyInvitePeopleGAppointment(MyInvitePeopleGFragment view) {
        super(view);
    }
}
