package com.belvodex.fengdream_teacher.mine.bean;

/**
 * One bank card of the teacher, an element of the Teacher/mine/bank_list reply. It also travels
 * as JSON text in the "bank" extra from BankListActivity to TiXianActivity.
 */
public class BankCardBean {

    /**
     * 银行卡id, sent back (comma-joined) to bank_edit to delete cards
     */
    private String id;
    /**
     * 银行卡号
     */
    private String card;
    /**
     * 持卡人姓名
     */
    private String name;
    /**
     * 开户行, shown as the card's bank name
     */
    private String address;
    /**
     * 预留手机号, the SMS code for a withdrawal goes to it
     */
    private String phone;
    /**
     * Client-side flag: the row is selected in edit mode. Not sent by the server.
     */
    private boolean choose;

    public BankCardBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
