/*
 * Builds the server addresses the teacher app calls from three base strings: URL for API
 * endpoints, IMG_URL for images and WEB_URL for H5 pages. Almost every entry is a static final
 * concatenation of a final base and a literal path, which makes it a compile-time constant that
 * Java inlines into calling classes, so editing a base only takes effect in classes recompiled
 * afterwards. Endpoints are grouped by feature: login and registration, profile and
 * authentication, subjects and grades, bank cards, teaching times, banners, honours, circle posts,
 * membership, video courses and web pages. Path casing varies between entries and is sent exactly
 * as written.
 */
package com.belvodex.fengdream_teacher.common.constants;

/**
 * Holds only static string constants; the class has no instance state or methods.
 */
public class ConstantUrl {


    //发布地址
    public static final String URL = "https://www.api-host.example/";
    /**
     * Holds the same host as URL but as a separate literal, so moving the server means editing
     * both values.
     */
    public static final String IMG_URL = "https://www.api-host.example/";
    /**
     * Ends with a slash, so page paths appended to it need no leading slash, e.g. WEB_URL +
     * "member/mecourse.html".
     */
    public static final String WEB_URL = "https://www.api-host.example/fzh_teacherweb/";

    /**
     * Unlike the other entries this field is not final, so it is not a compile-time constant: it
     * is evaluated when the class initializes, after WEB_URL above, and any code may reassign it.
     * The query ends in "phone=", so a caller completes it by appending the phone number, giving
     * WEB_URL + "member/myTixian_zfb.html?phone=" followed by the number.
     */
    public static String WEB_WITHDRAW = WEB_URL + "member/myTixian_zfb.html?phone=";

    //获取图形验证码--------------------------------------------------
    public static final String GET_IMGCODE = URL + "Client/common/getImgCode";
    //获取版本--------------------------------------------------
    public static final String GET_VERSION = URL + "client/common/getVersion";

    //获取版本信息
    public static final String GET_VERSION_INFO = URL + "api/Common/GetVersioninfo";


    //登录--------------------------------------------------
    public static final String LOGIN = URL + "Teacher/Auth/login";

    //微信登录--------------------------------------------------
    public static final String WX_LOGIN = URL + "Teacher/Auth/WeLogin";

    //发送短信--------------------------------------------------
    public static final String SEND_MSG = URL + "Client/common/sendMsg";


    //开机页图片获取
    public static final String SPLASH_IMG = URL + "Parents/Home/startimg";

    //注册--------------------------------------------------
    public static final String REGISTER = URL + "Teacher/Auth/register";

    //忘记密码--------------------------------------------------
    public static final String FIND_PWD = URL + "Teacher/Auth/backpsw";

    //退出--------------------------------------------------
    public static final String LOGOUT = URL + "client/common/signOut";
    //获取云信token
    public static final String YX_LOGIN = URL + "parents/chat/getNetEaseToken";

    //获取个人认证信息--------------------------------------------------
    public static final String USER_BASE_INFO = URL + "Teacher/mine/author";
    //审查老师是否认证-------------------------------------------------------------------
    public static final String CHECK_APPLY = URL + "Teacher/mine/check_apply";
    //编辑自我介绍--------------------------------------------------
    public static final String EDIT_BASE_INFO = URL + "Teacher/mine/auth_edit";
    //保存home页介绍--------------------------------------------------
    public static final String INTRODUCE = URL + "Teacher/mine/introduction";




    //公共的上传图片接口--------------------------------------------------
    public static final String ADD_IMG = URL + "client/common/uploadImg";
    /**
     * Points at the same path as VIDEO_CLASS_UPLOAD below; likewise MY_WITHDRAW and MY_TIXIAN
     * share "Teacher/Mine/application", so changing one path of such a pair leaves callers of the
     * other on the old address.
     */
    public static final String COMMON_UPLOAD_VIDEO = URL + "client/common/uploadVideo";

    //添加老师学校介绍资料--------------------------------------------------
    public static final String EDIT_DESC = URL + "Teacher/mine/school";


    //发布作业或教案-------------------------------------------------------------------
    public static final String DIARY_ADD = URL + "Teacher/Circle/add";
    //点赞-------------------------------------------------------------------
    public static final String DIARY_ZAN = URL + "Teacher/Circle/zan";


    //个人中心获取列表--------------------------------------------------
    public static final String GET_USERINFO = URL + "Teacher/Mine/info";
    //个人中心访客
    public static final String VISITOR = URL + "Teacher/Mine/visitor";
    //个人中心我的钱包
    public static final String MY_WALLET = URL + "Teacher/mine/mywallet";
    //提现
    public static final String MY_WITHDRAW = URL + "Teacher/Mine/application";
    //换绑手机号
    public static final String EDIT_PHONE = URL + "Teacher/mine/editphone";
    //修改密码
    public static final String EDIT_PWD = URL + "Teacher/mine/edit_paw";
    //提现页
    public static final String MY_TIXIAN = URL + "Teacher/Mine/application";
    //绑定手机号
    public static final String BIND_PHONE = URL + "Teacher/Auth/bindPhone";


    //选择年级
    public static final String CHOOSE_GRADE = URL + "Teacher/mine/chose";
    //选择科目
    public static final String CHOOSE_SUBJECT = URL + "Teacher/mine/subject";
    //添加科目
    public static final String ADD_SBJ = URL + "Teacher/mine/add_sbj";
    //删除科目
    public static final String DEL_SBJ = URL + "Teacher/mine/del_sbj";
    //获取科目列表
    public static final String SBJ_LIST = URL + "Teacher/mine/sbj_list";


    //实名认证-----------------------------------------------------------------------
    public static final String REAL_NAME = URL + "Teacher/Approve/certif";
    //实名认证信息
    public static final String REAL_NAME_INFO = URL + "Teacher/Approve/certif_info";


    //银行卡列表
    public static final String BANK_LIST = URL + "Teacher/mine/bank_list";

    //银行卡删除
    public static final String BANK_DEL = URL + "Teacher/mine/bank_edit";

    //银行卡添加
    public static final String BANK_ADD = URL + "Teacher/mine/bank_add";


    //添加授课时间
    public static final String DATE_ADD = URL + "Teacher/mine/date_add";
    //批量删除授课时间
    public static final String DATES_DEL = URL + "Teacher/mine/dat_batch_del";
    //删除授课时间
    public static final String DATE_DEL = URL + "Teacher/mine/date_del";
    //获取授课时间
    public static final String DATE_LIST = URL + "Teacher/mine/date_list";

    //轮播图添加
    public static final String BANNER_ADD = URL + "Teacher/Mine/Teacher_banner";
    //删除轮播图
    public static final String BANNER_DELETE = URL + "Teacher/mine/delete_banner";

    //教师荣誉
    public static final String HONOR_ADD = URL + "Teacher/mine/honor";
    //删除教师荣誉
    public static final String HONOR_DEL = URL + "Teacher/mine/honor_del";


    //老师青春日记和宝宝时光列表------------------------------------------------------
    public static final String YOUTH_DIARY_AND_CHILD_TIME = URL + "Teacher/Circle/index";
    //删除青春日记
    public static final String TEACHER_CIRCLE_DELETE = URL + "Teacher/Circle/delete";


    //咨询电话
    public static final String BANK_PHONE = URL + "Teacher/mine/phone";


    //------------------会员管理------------------------
    //配置--------------------------------------------------
    public static final String CONFIG = URL + "Client/Common/config";
    //会员管理
    public static final String VIP_MEMBER_LIST = URL + "ManagedClient/Vip/MemberList";
    //会员支付接口--------------------------------------------------
    public static final String VIP_MEMBER_BUY = URL + "Teacher/Mine/addVipOrder";

    //-------------------视频课管理--------------------------//
    //视频课管理
    public static final String VIDEO_CLASS = URL + "Teacher/mine/video_class";
    //视频课审核详情-----------------------------------------------------------------------
    public static final String VIDEO_CLASS_DETAIL = URL + "Teacher/mine/class_detail";
    //视频上下架-----------------------------------------------------------------------
    public static final String VIDEO_CLASS_SHELVES = URL + "Teacher/mine/shelves";
    //视频课发布-----------------------------------------------------------------------
    public static final String VIDEO_CLASS_PUBLISH = URL + "teacher/Mine/publishVideo";
    //公共的上传视频接口
    public static final String VIDEO_CLASS_UPLOAD = URL + "client/common/uploadVideo";

    //-------------------web页--------------------------//
    //我的科目
    public static final String WEB_MY_SUBJECT = WEB_URL + "member/mecourse.html";

    /**
     * Wallet page on the web host, alongside the MY_WALLET endpoint on the API host.
     */
    public static final String WEB_Wallet = WEB_URL + "member/myQianbao.html";

    //分享有礼全品类
    public static final String WEB_SHARE = WEB_URL + "twoqi/meshare.html";

    //标签认证
    public static final String WEB_LABEL = WEB_URL + "twoqi/metab.html";

    //测试test
    public static final String WEB_TEST = WEB_URL + "/member/xintest.html";

    //测试结果
    public static final String WEB_TEST_RESULT = WEB_URL + "/member/xintest_result.html";


    /**
     * Uses the "parents" path prefix rather than "Teacher", as SPLASH_IMG and YX_LOGIN do, so
     * these requests go to the parent-side routes of the same host.
     */
    public static final String REPORTCIRCLE = URL + "parents/Circle/reportCircle";


}
