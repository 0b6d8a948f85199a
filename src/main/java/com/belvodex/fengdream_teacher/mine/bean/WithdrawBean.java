package com.belvodex.fengdream_teacher.mine.bean;

import java.util.List;

/**
 * Reply of Teacher/Mine/application: the teacher's balance and one page of withdrawal records of
 * the requested type (1 银行卡, 2 支付宝).
 */
public class WithdrawBean {

    /**
     * 账户余额 as a plain decimal text, e.g. "128.50" (WithdrawDepositActivity parses it as a float)
     */
    private String balance;
    /**
     * 提现记录 of the requested page
     */
    private List<InfoBean> info;

    public WithdrawBean() {
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * One withdrawal application.
     */
    public static class InfoBean {
        /**
         * 提现金额
         */
        private String money;
        /**
         * 申请时间
         */
        private String a_time;
        /**
         * 银行卡号 or 支付宝号 the money goes to
         */
        private String number;
        /**
         * 提现状态 1申请中 2提现成功 3被驳回
         */
        private String status;
        /**
         * 驳回原因, set when status is 3
         */
        private String reason;

        public InfoBean() {
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getA_time() {
            return a_time;
        }

        public void setA_time(String a_time) {
            this.a_time = a_time;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
