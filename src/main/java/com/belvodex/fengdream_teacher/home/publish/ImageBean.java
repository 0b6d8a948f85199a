package com.belvodex.fengdream_teacher.home.publish;

/**
 * Reply of client/common/uploadImg: img is the stored picture's path relative to the server root.
 */
public class ImageBean {
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
