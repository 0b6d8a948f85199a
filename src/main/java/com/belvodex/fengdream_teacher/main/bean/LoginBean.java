/*
 * Holds fields parsed from several server responses, so any one response fills only some of them
 * and the rest keep their defaults: null for the strings and 0 for the ints. The int fields code,
 * state, certification and evaluation therefore read 0 when absent. For state that equals not
 * certified, and for certification and evaluation it reads as not done. Numeric-looking strings
 * such as age, score and gender stay text and need parsing before any arithmetic.
 */
package com.belvodex.fengdream_teacher.main.bean;

/**
 * 登录、微信登录、绑定手机与个人信息（Teacher/Mine/info）返回的数据
 */
public class LoginBean {

    /**
     * 业务码：微信登录 2=需绑定手机；绑定手机 301=成功 302=已被绑定 303=未注册
     */
    private int code;
    /**
     * 登录令牌
     */
    private String token;
    /**
     * 老师类别 1辅导老师 2老师 3外教
     */
    private String t_type;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 会员等级
     */
    private String level;
    /**
     * 会员等级名称
     */
    private String level_name;
    /**
     * 会员等级图标（相对路径）
     */
    private String level_icon;
    /**
     * 头像（相对路径）
     */
    private String headImg;
    /**
     * 姓名
     */
    private String name;
    /**
     * 年龄
     */
    private String age;
    /**
     * 性别 1男 2女
     */
    private String gender;
    /**
     * 认证状态 0未认证 1审核中 2已通过 3未通过
     */
    private int state;
    /**
     * 评分
     */
    private String score;
    /**
     * 教龄（年）
     */
    private String teach_age;
    /**
     * 学生人数
     */
    private String student_num;
    /**
     * 授课时长（分钟）
     */
    private String class_num;
    /**
     * 正在上课人数
     */
    private String star_class;
    /**
     * 评价
     */
    private String pingjia;
    /**
     * 实名认证 1已完成
     */
    private int certification;
    /**
     * 性格测试 1已完成
     */
    private int evaluation;

    public LoginBean() {
    }

    /**
     * Only the responses listed on the field give it meaning; in any other response it stays 0.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Null until a login response sets it, so check it before sending it with a request.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * A string, so compare it with "1", "2" or "3", not with ints.
     */
    public String getT_type() {
        return t_type;
    }

    public void setT_type(String t_type) {
        this.t_type = t_type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public void setLevel_icon(String level_icon) {
        this.level_icon = level_icon;
    }

    /**
     * A relative path, so it has to be joined with a base address before it is loaded as an image.
     */
    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * 0 is both the default and not certified, so a response that omits state cannot be told apart
     * from an uncertified teacher.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTeach_age() {
        return teach_age;
    }

    public void setTeach_age(String teach_age) {
        this.teach_age = teach_age;
    }

    public String getStudent_num() {
        return student_num;
    }

    public void setStudent_num(String student_num) {
        this.student_num = student_num;
    }

    /**
     * Minutes as text; for example, "90" is an hour and a half.
     */
    public String getClass_num() {
        return class_num;
    }

    public void setClass_num(String class_num) {
        this.class_num = class_num;
    }

    public String getStar_class() {
        return star_class;
    }

    public void setStar_class(String star_class) {
        this.star_class = star_class;
    }

    public String getPingjia() {
        return pingjia;
    }

    public void setPingjia(String pingjia) {
        this.pingjia = pingjia;
    }

    /**
     * Only 1 means done. Any other value, including the default 0, means not done.
     */
    public int getCertification() {
        return certification;
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }

    public int getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(int evaluation) {
        this.evaluation = evaluation;
    }
}
