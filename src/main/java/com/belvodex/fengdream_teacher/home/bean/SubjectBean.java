/*
 * A two-level tree with nothing computed: each SubjectBean carries its own id and name plus a list
 * of ChildBean leaves, and a ChildBean has no list of its own.
 */
package com.belvodex.fengdream_teacher.home.bean;

import java.util.List;

/**
 * One first-level subject of Teacher/mine/subject with its second-level subjects in child
 * (AddSubjectActivity and VideoPublishActivity build two-level pickers from s_name).
 */
public class SubjectBean {
    private String id;
    private String s_name;
    /**
     * Not initialized, so getChild returns null until setChild runs; a picker must check for null
     * before reading the second level.
     */
    private List<ChildBean> child;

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

    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    /**
     * A second-level subject.
     */
    public static class ChildBean {
        /**
         * Has the same id and s_name pair as the parent.
         */
        private String id;
        private String s_name;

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
}
