package com.belvodex.fengdream_teacher.home.publish;

/**
 * Reply of client/common/uploadVideo: video is the stored video's path relative to the server root.
 */
public class VedioBeanx {
    private String video;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
