package com.belvodex.fengdream_teacher.home.bean;

/**
 * The teacher's basic profile, the data of Teacher/mine/author (BaseInfoActivity).
 * fastjson fills it by these getter and setter names, which are the JSON keys. Every value is text:
 * age and teach_age go straight into EditText.setText, sex is "1" (男) or "2" (女), position is
 * "longitude,latitude" and t_img is an image path relative to the host.
 */
public class BaseInfoBean {
    private String name;
    private String t_img;
    private String sex;
    private String age;
    private String teach_age;
    private String province;
    private String city;
    private String area;
    private String address;
    private String position;
    private String other;
    private String school;
    private String t_grade;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getT_img() {
        return t_img;
    }

    public void setT_img(String t_img) {
        this.t_img = t_img;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getTeach_age() {
        return teach_age;
    }

    public void setTeach_age(String teach_age) {
        this.teach_age = teach_age;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getT_grade() {
        return t_grade;
    }

    public void setT_grade(String t_grade) {
        this.t_grade = t_grade;
    }
}
