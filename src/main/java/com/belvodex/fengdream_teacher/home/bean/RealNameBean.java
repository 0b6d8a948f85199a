/*
 * A plain holder of seven strings, each with a getter and setter and no checks or conversion.
 * Nothing is computed, and a field that is never set reads as null, so a caller building an image
 * URL from any of these values gets null rather than an empty path.
 */
package com.belvodex.fengdream_teacher.home.bean;

/**
 * The teacher's verification documents, the data of Teacher/Approve/certif_info
 * (RealNameDetailActivity, RealNameDetailForeignActivity). Each image is a path relative to the host;
 * nationality is the country name a foreign teacher chose.
 */
public class RealNameBean {
    /**
     * Unlike the beans that start their strings at "", these fields have no default, so a key
     * absent from the reply leaves the getter returning null.
     */
    private String idcard1;
    private String idcard2;
    private String hand_card;
    private String academic;
    private String health;
    private String t_card;
    private String nationality;

    public String getIdcard1() {
        return idcard1;
    }

    public void setIdcard1(String idcard1) {
        this.idcard1 = idcard1;
    }

    public String getIdcard2() {
        return idcard2;
    }

    public void setIdcard2(String idcard2) {
        this.idcard2 = idcard2;
    }

    public String getHand_card() {
        return hand_card;
    }

    public void setHand_card(String hand_card) {
        this.hand_card = hand_card;
    }

    public String getAcademic() {
        return academic;
    }

    public void setAcademic(String academic) {
        this.academic = academic;
    }

    public String getHealth() {
        return health;
    }

    public void setHealth(String health) {
        this.health = health;
    }

    public String getT_card() {
        return t_card;
    }

    public void setT_card(String t_card) {
        this.t_card = t_card;
    }

    /**
     * Holds a name rather than a path, so it is shown as text and never joined to the host.
     */
    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }
}
