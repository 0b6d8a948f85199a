package com.belvodex.fengdream_teacher.mine.bean;

import java.util.List;

/**
 * Reply of Teacher/mine/mywallet: the teacher's balance and one page of income records of the
 * requested type (1 上课收入, 2 线上课堂).
 */
public class WalletBean {

    /**
     * 账户余额, shown as text, e.g. "128.50"
     */
    private String balance;
    /**
     * 收入记录 of the requested page
     */
    private List<ListBean> list;

    public WalletBean() {
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One paid order the teacher earned money from.
     */
    public static class ListBean {
        /**
         * 订单编号
         */
        private String sn;
        /**
         * 老师所得金额
         */
        private String platform_money;
        /**
         * 完成时间
         */
        private String end_time;
        /**
         * 学生姓名
         */
        private String child_name;
        /**
         * 科目
         */
        private String subject;

        public ListBean() {
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getPlatform_money() {
            return platform_money;
        }

        public void setPlatform_money(String platform_money) {
            this.platform_money = platform_money;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getChild_name() {
            return child_name;
        }

        public void setChild_name(String child_name) {
            this.child_name = child_name;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }
    }
}
