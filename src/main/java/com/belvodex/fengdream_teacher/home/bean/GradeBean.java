package com.belvodex.fengdream_teacher.home.bean;

/**
 * One grade of Teacher/mine/chose (AddSubjectActivity's grade picker shows c_name).
 */
public class GradeBean {
    private String id;
    private String c_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }
}
