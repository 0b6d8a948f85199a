/*
 * Holds the string keys the app shares between screens. These are the names of stored values such
 * as the first-install and login flags, the token, user and teacher details and cached lists, plus
 * extra names for web pages and messages for payment broadcasts. Every value is a plain literal,
 * so keys match by text: KEFU and PHONE both equal "phone" and therefore name the same entry in
 * any store or intent that uses both.
 */
package com.belvodex.fengdream_teacher.common.constants;

public class ConstantString {


    public static final String key = "";

    //记录是否第一次安装
    public static final String IS_FIRST = "is_first";

    //记录是否登陆
    public static final String IS_LOGIN = "is_login";

    //登陆后归属用户的信息
    public static final String LOGIN_USER_INFO = "login_userinfo";
    //登陆后归属用户的身份，用来判断是教师还是学生用户
    public static final String LOGIN_USER_TYPE = "login_user_type";
    //用于请求接口的token
    public static final String TOKEN = "token";
    //登陆成功后获取的老师身份
    public static final String TEACHER_INFO = "teacher_info";
    //保存教师的详细资料
    public static final String TEACHER_DESC = "teacher_desc";
    //用户手机号
    public static final String PHONE = "phone";
    //当前等级
    public static final String LEVEL = "level";
    //保存老师当前时间
    public static final String TIME_LIST = "time_list";
    //登录过期，重新登录
    public static final String RE_LOGIN = "re_login";
    //登录账号
    public static final String USER_PHONE = "user_phone";
    //账号的名称
    public static final String USER_MEMBER_NAME = "user_member_name";
    //账号的头像地址
    public static final String USER_MEMBER_ICON = "user_member_icon";
    //保存时间id
    public static final String TIME_ID = "time_id";

    //保存年级列表
    public static final String MY_CLASS = "my_class";
    //保存科目列表
    public static final String SUBJECT_LIST = "subject_list";
    //保存银行列表
    public static final String BANK_LIST = "bank_list";

    //支付状态广播msg
    public static final String NOTIFY_PAY = "NOTIFY_PAY";

    //支付成功广播msg
    public static final String PAY_SUCCESS = "PAY_SUCCESS";

    //支付失败广播msg
    public static final String PAY_FAIL = "PAY_FAIL";

    //刷新实名认证状态的
    public static final String REFRESH_RN = "refresh_realname";

    //H5页面传递的参数
    public static final String WEB = "web";
    //H5页面标题传递的参数
    public static final String ABOUT = "ABOUT";
    //跳转到自定义客服的号码
    public static final String KEFU = "phone";
    //跳转到H5的关闭页面的标志
    public static final String WEB_FINISH = "web_finish";
    //协议
    public static final String XIEYI = "xieyi";

    /**
     * Starts and ends with a slash, so it can sit between a root directory and a file name without
     * extra separators, e.g. root + FILE_PATH + name.
     */
    public static final String FILE_PATH = "/appdata/image/";

}
