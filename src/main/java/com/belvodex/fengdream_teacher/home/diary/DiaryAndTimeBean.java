package com.belvodex.fengdream_teacher.home.diary;

import java.util.ArrayList;
import java.util.List;

/**
 * One post of a circle feed (亲子时光 / 校园日记), as Teacher/Circle/index returns it.
 * c_type: "1" text, "2" pictures (img_list), "3" video (video_url, video_cover).
 * Paths (img, img_list, video_url, video_cover) are relative to the server root.
 * is_zan is 1 when the signed-in user has liked the post; my is "1" on the user's own posts.
 * Strings default to "" because the adapter calls equals on them.
 */
public class DiaryAndTimeBean {
    private String circle_id = "";
    private String uid = "";
    private String uname = "";
    private String img = "";
    private String c_type = "";
    private String content = "";
    private List<String> img_list = new ArrayList<>();
    private String video_url = "";
    private String video_cover = "";
    private String c_time = "";
    private String zan = "0";
    private String view_num = "0";
    private int is_zan;
    private String my = "";

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getC_type() {
        return c_type;
    }

    public void setC_type(String c_type) {
        this.c_type = c_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImg_list() {
        return img_list;
    }

    public void setImg_list(List<String> img_list) {
        this.img_list = img_list;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getView_num() {
        return view_num;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public String getMy() {
        return my;
    }

    public void setMy(String my) {
        this.my = my;
    }
}
