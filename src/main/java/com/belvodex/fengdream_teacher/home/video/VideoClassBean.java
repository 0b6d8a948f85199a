package com.belvodex.fengdream_teacher.home.video;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of Teacher/mine/video_class: the teacher's subjects (tabs) and, for the subject
 * asked for with t_sub1, the teacher's video classes of that subject.
 */
public class VideoClassBean {
    private List<SubjectBean> subject;
    private List<ListBean> list = new ArrayList<>();

    public List<SubjectBean> getSubject() {
        return subject;
    }

    public void setSubject(List<SubjectBean> subject) {
        this.subject = subject;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A subject tab; s_name is also the t_sub1 value of the list request.
     */
    public static class SubjectBean {
        private String id = "";
        private String s_name = "";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getS_name() {
            return s_name;
        }

        public void setS_name(String s_name) {
            this.s_name = s_name;
        }
    }

    /**
     * One video class. status "1" on sale, "2" taken down; price "0.00" is free.
     * img_url is the cover path relative to the server root.
     */
    public static class ListBean {
        private String id = "";
        private String title = "";
        private String img_url = "";
        private String price = "";
        private String sale_num = "0";
        private String status = "";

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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
