/*
 * Plain holder for a single type string with its getter and setter.
 */
package com.belvodex.fengdream_teacher.jpush;

public class PushBean {
    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
