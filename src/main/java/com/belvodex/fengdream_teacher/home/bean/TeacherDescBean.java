/*
 * A holder with four plain text fields and two lists of nested beans, with no logic between them.
 * HonorBean and BannerBean share the id and url shape, and HonorBean adds a title. Every field,
 * the two lists included, starts null, so a screen must handle an introduction whose texts or
 * photo lists were never set.
 */
package com.belvodex.fengdream_teacher.home.bean;

import java.util.List;

/**
 * The teacher's introduction, the data of Teacher/mine/introduction (TeacherDescActivity):
 * four texts plus the honor certificates and the banner (showcase) photos.
 */
public class TeacherDescBean {
    private String school;
    private String features;
    private String experience;
    private String profession;
    /**
     * Neither list is initialized here, unlike the feed and video beans that default to an empty
     * ArrayList, so getHonor or getBanner can return null and a loop over them must check first.
     */
    private List<HonorBean> honor;
    private List<BannerBean> banner;

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public List<HonorBean> getHonor() {
        return honor;
    }

    public void setHonor(List<HonorBean> honor) {
        this.honor = honor;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    /**
     * An honor certificate: image path url and title msg; id is what Teacher/mine/honor_del takes.
     */
    public static class HonorBean {
        /**
         * Each item keeps its id apart from its url, so removing one certificate identifies it by
         * id, and two certificates with the same image stay distinct.
         */
        private String id;
        private String url;
        private String msg;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * A banner photo: image path url; id is what Teacher/mine/delete_banner takes.
     */
    public static class BannerBean {
        /**
         * The same id and url pair as HonorBean without msg, kept as a separate type so the two
         * lists cannot be mixed up.
         */
        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
