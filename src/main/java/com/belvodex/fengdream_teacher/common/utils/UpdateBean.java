/*
 * Holds the version response that UpdateUtil parses with fastjson, which fills fields through
 * setters matched to JSON keys. A key missing from the response leaves its field null. UpdateUtil
 * reads versiont as a number and tversion_note as the dialog message.
 */
package com.belvodex.fengdream_teacher.common.utils;

public class UpdateBean {
    /**
     * Each version arrives as a string. Callers parse it themselves and must cope with null or
     * non-numeric text.
     */
    private String versionp;
    private String versiont;
    private String versions;
    private String pversion_note;
    private String tversion_note;
    private String sversion_note;

    public String getVersionp() {
        return versionp;
    }

    public void setVersionp(String versionp) {
        this.versionp = versionp;
    }

    public String getVersiont() {
        return versiont;
    }

    public void setVersiont(String versiont) {
        this.versiont = versiont;
    }

    public String getVersions() {
        return versions;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }

    public String getPversion_note() {
        return pversion_note;
    }

    public void setPversion_note(String pversion_note) {
        this.pversion_note = pversion_note;
    }

    public String getTversion_note() {
        return tversion_note;
    }

    public void setTversion_note(String tversion_note) {
        this.tversion_note = tversion_note;
    }

    public String getSversion_note() {
        return sversion_note;
    }

    public void setSversion_note(String sversion_note) {
        this.sversion_note = sversion_note;
    }
}
