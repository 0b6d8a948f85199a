package com.belvodex.fengdream_teacher.home.bean;

/**
 * One subject the teacher offers, an item of Teacher/mine/sbj_list (SubjectAdapter).
 * grade, sub1 and sub2 are the names sent by Teacher/mine/add_sbj; price is the fee per lesson as text;
 * id is what Teacher/mine/del_sbj takes.
 */
public class SubjectListBean {
    private String id;
    private String grade;
    private String sub1;
    private String sub2;
    private String price;
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSub1() {
        return sub1;
    }

    public void setSub1(String sub1) {
        this.sub1 = sub1;
    }

    public String getSub2() {
        return sub2;
    }

    public void setSub2(String sub2) {
        this.sub2 = sub2;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
