/*
 * Stand-in for the UPay aggregator's server, as AddextraInterface.statics reaches it: it gives
 * each order a new transaction id and keeps the records it is sent, so a run can see them.
 */
package com.dalritra.sdk.upay_inland.base.core;

import android.content.Context;

import com.dalritra.sdk.upay_inland.base.upaytopbean.UserOrder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class UPayStatics {
    private final AtomicLong orderCount = new AtomicLong();
    public final List<String> records = new CopyOnWriteArrayList<>();

    public String getTransId(UserOrder order, Context context) {
        return "UP" + System.currentTimeMillis() + "_" + orderCount.incrementAndGet();
    }

    public void recordLogin(String token, String deviceUserId, String type, Context context) {
        records.add("login token=" + token + " device=" + deviceUserId + " type=" + type);
    }

    public void recordGameOnLogout(String roleId, String userId, String type, String onlineSeconds, Context context) {
        records.add("logout user=" + userId + " type=" + type + " online=" + onlineSeconds);
    }

    public void reportPayInfo(UserOrder order, Context context) {
        records.add("pay transId=" + order.getTransId() + " amount=" + order.getAmount());
    }
}
