package com.belvodex.fengdream_teacher.home.visitor;

/**
 * One visitor of the teacher's profile (Teacher/Mine/visitor). accid is the visitor's
 * NetEase IM account, used to start a chat; p_img (avatar path) may be absent.
 */
public class VisitorBean {
    private String parent_name = "";
    private String p_img;
    private String phone = "";
    private String time = "";
    private String accid = "";

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public String getP_img() {
        return p_img;
    }

    public void setP_img(String p_img) {
        this.p_img = p_img;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }
}
