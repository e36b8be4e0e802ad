package cn.selroren.ocean.model;

import android.os.Bundle;

/**
 * EventBus 事件：key 区分事件类型（如 "SELECT_DISTRICT"、"USER_COUPON"），bundle 携带数据。
 * Every subscriber of this type receives every event, so each one checks the key first.
 */
public class EventBusBundle {

    private String key;

    private Bundle bundle;

    public EventBusBundle(String key, Bundle bundle) {
        this.key = key;
        this.bundle = bundle;
    }

    public String getKey() {
        return key;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
