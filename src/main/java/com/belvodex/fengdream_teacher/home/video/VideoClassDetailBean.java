/*
 * A holder for a two-part reply, one InfoBean and a list of ListBean orders, with no logic.
 * Strings start at "" and the order list starts empty, so the detail screen can read an unset
 * field without a null check; info itself, though, is null until set.
 */
package com.belvodex.fengdream_teacher.home.video;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of Teacher/mine/class_detail: the class (info) and the orders placed for it (list).
 */
public class VideoClassDetailBean {
    /**
     * No default here, unlike list, so getInfo returns null when the reply has no info and the
     * header must check before reading it.
     */
    private InfoBean info;
    /**
     * Starts as an empty ArrayList, so a reply without orders gives a loop with zero passes.
     * setList(null) would still replace it with null.
     */
    private List<ListBean> list = new ArrayList<>();

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * The class shown in the header; img_url is relative to the server root.
     */
    public static class InfoBean {
        private String id = "";
        private String title = "";
        private String img_url = "";
        private String price = "";
        /**
         * Defaults to "0" rather than "", so an unset count still parses as a number:
         * Integer.parseInt("0") gives 0, while "" would throw.
         */
        private String sale_num = "0";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSale_num() {
            return sale_num;
        }

        public void setSale_num(String sale_num) {
            this.sale_num = sale_num;
        }
    }

    /**
     * One order: the buying parent's avatar (p_img, relative path), the child,
     * the order time and the order number (sn).
     */
    public static class ListBean {
        /**
         * Every field defaults to "", so equals or concat on an unset value does not throw. An
         * unset p_img joined to the host gives the bare host URL.
         */
        private String p_img = "";
        private String child_name = "";
        private String o_time = "";
        private String sn = "";

        public String getP_img() {
            return p_img;
        }

        public void setP_img(String p_img) {
            this.p_img = p_img;
        }

        public String getChild_name() {
            return child_name;
        }

        public void setChild_name(String child_name) {
            this.child_name = child_name;
        }

        public String getO_time() {
            return o_time;
        }

        public void setO_time(String o_time) {
            this.o_time = o_time;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }
    }
}
