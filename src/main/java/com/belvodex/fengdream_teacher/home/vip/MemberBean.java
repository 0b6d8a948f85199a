package com.belvodex.fengdream_teacher.home.vip;

/**
 * One VIP membership plan (ManagedClient/Vip/MemberList). lid identifies the plan in the
 * order request (Teacher/vip/pay); money is the price in yuan; time_length the duration.
 */
public class MemberBean {
    private String lid = "";
    private String title = "";
    private String money = "";
    private String icon = "";
    private String time_length = "";

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTime_length() {
        return time_length;
    }

    public void setTime_length(String time_length) {
        this.time_length = time_length;
    }
}
