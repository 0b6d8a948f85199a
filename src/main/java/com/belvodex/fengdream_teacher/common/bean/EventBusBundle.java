/*
 * Message passed over EventBus: key tells subscribers which message it is, and values carries one
 * string payload; both are set only at construction.
 */
package com.belvodex.fengdream_teacher.common.bean;

/**
 * EventBus 传递的消息：key 区分消息，values 是附带的值
 */
public class EventBusBundle {
    private String key;
    private String values;

    public EventBusBundle(String key) {
        // 订阅者会对 values 做 switch，不能为 null
        this(key, "");
    }

    public EventBusBundle(String key, String values) {
        this.key = key;
        this.values = values;
    }

    public String getKey() {
        return key;
    }

    public String getValues() {
        return values;
    }
}
