/*
 * Shows the teacher's home screen: it fetches the teacher profile from the server, fills the
 * header views, and caches the raw response and membership level in preferences. The server-sent
 * state kept in a field gates most menu entries: state 2 opens the feature, states 0, 1 and 3 show
 * a LoginDialog built with that state, and any other value does nothing. Cached member name and
 * icon are shown first, and a chat-service login runs after a token is fetched from the server.
 * EventBus messages re-fetch the profile when the teacher info changes or a payment succeeds, and
 * the subscription is dropped in onDestroy.
 */
package com.belvodex.fengdream_teacher.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseFragment;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.dialog.ClassDialog;
import com.belvodex.fengdream_teacher.common.dialog.LoginDialog;
import com.belvodex.fengdream_teacher.common.utils.ActivityUtils;
import com.belvodex.fengdream_teacher.common.utils.DebugLog;
import com.belvodex.fengdream_teacher.common.utils.ImageUtils;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.XStringUtils;
import com.belvodex.fengdream_teacher.common.utils.retrofit.XRetrofitUtils;
import com.belvodex.fengdream_teacher.home.activity.BaseInfoActivity;
import com.belvodex.fengdream_teacher.home.activity.RealNameActivity;
import com.belvodex.fengdream_teacher.home.activity.SetSubjectActivity;
import com.belvodex.fengdream_teacher.home.activity.TeacherDescActivity;
import com.belvodex.fengdream_teacher.home.activity.TimeListActivity;
import com.belvodex.fengdream_teacher.home.diary.ChildTimeActivity;
import com.belvodex.fengdream_teacher.home.diary.YouthDiaryActivity;
import com.belvodex.fengdream_teacher.home.publish.DiaryPublishActivity;
import com.belvodex.fengdream_teacher.home.video.VideoClassActivity;
import com.belvodex.fengdream_teacher.home.vip.VipBuyActivity;
import com.belvodex.fengdream_teacher.home.visitor.VisitorActivity;
import com.belvodex.fengdream_teacher.main.bean.LoginBean;
import com.belvodex.fengdream_teacher.main.webview.WebViewActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.io.IOException;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.iv_teacher_head)
    ImageView ivTeacherHead;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_teacher_age)
    TextView tvTeacherAge;
    @BindView(R.id.iv_teacher_sex)
    ImageView ivTeacherSex;
    @BindView(R.id.rat_teacher)
    RatingBar ratTeacher;
    @BindView(R.id.tv_teacher_rating)
    TextView tvTeacherRating;
    @BindView(R.id.tv_teacher_auth)
    TextView tvTeacherAuth;
    @BindView(R.id.tv_teacher_education)
    TextView tvTeacherEducation;
    @BindView(R.id.tv_teacher_quali)
    TextView tvTeacherQuali;
    @BindView(R.id.tv_teacher_teage)
    TextView tvTeacherTeage;
    @BindView(R.id.tv_teacher_student_num)
    TextView tvTeacherStudentNum;
    @BindView(R.id.tv_teacher_time)
    TextView tvTeacherTime;
    @BindView(R.id.tv_teacher_good)
    TextView tvTeacherGood;
    @BindView(R.id.ll_base_info)
    LinearLayout llBaseInfo;
    @BindView(R.id.tv_classing_num)
    TextView tvClassingNum;
    @BindView(R.id.ll_classing)
    LinearLayout llClassing;
    @BindView(R.id.ll_my_visitor)
    LinearLayout llMyVisitor;
    @BindView(R.id.ll_teacher_realname)
    LinearLayout llTeacherRealname;
    @BindView(R.id.ll_set_subject)
    LinearLayout llSetSubject;
    @BindView(R.id.ll_set_time)
    LinearLayout llSetTime;
    @BindView(R.id.ll_youth_diary)
    LinearLayout llYouthDiary;
    @BindView(R.id.ll_parentChild_time)
    LinearLayout llParentChildTime;
    @BindView(R.id.ll_my_video_class)
    LinearLayout llMyVideoClass;
    @BindView(R.id.ll_my_publish)
    LinearLayout llMyPublish;
    @BindView(R.id.ll_teacher_desc)
    LinearLayout llTeacherDesc;
    @BindView(R.id.ll_label_management)
    LinearLayout llLabelManagement;
    @BindView(R.id.iv_memberIcon_home)
    ImageView ivMemberIconHome;
    @BindView(R.id.tv_member_home)
    TextView tvMemberHome;
    /**
     * Starts at 0 and is only assigned in setData, so until the first profile response arrives
     * every gated entry shows the state-0 LoginDialog.
     */
    private int state;
    /**
     * Kept so refreshHead can close the VIP dialog after a successful payment; null until
     * popDialog first runs.
     */
    private ClassDialog classDialog;
    @BindView(R.id.ll_my_share)
    LinearLayout llMyShare;

    @Override
    public int setContentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
        // Guards against registering twice when the view is rebuilt, since EventBus throws if the
        // same subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        httpGetInfo();
    }

    @OnClick({R.id.ll_base_info, R.id.ll_classing, R.id.ll_my_visitor, R.id.ll_set_time, R.id.ll_set_subject, R.id.ll_teacher_realname, R.id.ll_teacher_desc, R.id.ll_youth_diary, R.id.ll_parentChild_time, R.id.ll_my_video_class, R.id.ll_my_publish, R.id.ll_label_management,R.id.ll_my_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_base_info:
                ActivityUtils.startActivity(getContext(), BaseInfoActivity.class);
                break;
            case R.id.ll_classing:
                // Gated pattern repeated below: 0, 1 and 3 each pass the state to LoginDialog, 2
                // opens the feature, and other values fall through with no action.
                if (state == 0) {
                    new LoginDialog(getContext(), state);
                } else if (state == 1) {
                    new LoginDialog(getContext(), state);
                } else if (state == 3) {
                    new LoginDialog(getContext(), state);
                } else if (state == 2) {
                    // EventBus also delivers these to this fragment's own onEventBusMsg, where key
                    // "my_class" is not "teacher_info" and the empty value matches no case, so
                    // nothing happens here.
                    EventBus.getDefault().post(new EventBusBundle("my_class", ""));
                    EventBus.getDefault().post(new EventBusBundle("web", ""));
                }
                break;
            case R.id.ll_set_time:
                if (state == 0) {
                    new LoginDialog(getContext(), state);
                } else if (state == 1) {
                    new LoginDialog(getContext(), state);
                } else if (state == 3) {
                    new LoginDialog(getContext(), state);
                } else if (state == 2) {
                    ActivityUtils.startActivity(getContext(), TimeListActivity.class);
                }
                break;
            case R.id.ll_set_subject:
                if (state == 0) {
                    new LoginDialog(getContext(), state);
                } else if (state == 1) {
                    new LoginDialog(getContext(), state);
                } else if (state == 3) {
                    new LoginDialog(getContext(), state);
                } else if (state == 2) {
                    ActivityUtils.startActivity(getContext(), SetSubjectActivity.class);
                }
                break;
            // Real-name and description entries are not gated and open regardless of state.
            case R.id.ll_teacher_realname:
                ActivityUtils.startActivity(getContext(), RealNameActivity.class);
                break;
            case R.id.ll_teacher_desc:
                ActivityUtils.startActivity(getContext(), TeacherDescActivity.class);
                break;
            case R.id.ll_youth_diary:
                if (state == 0) {
                    new LoginDialog(getContext(), state);
                } else if (state == 1) {
                    new LoginDialog(getContext(), state);
                } else if (state == 3) {
                    new LoginDialog(getContext(), state);
                } else if (state == 2) {
                    ActivityUtils.startActivity(getContext(), YouthDiaryActivity.class);
                }
                break;
            case R.id.ll_parentChild_time:
                if (state == 0) {
                    new LoginDialog(getContext(), state);
                } else if (state == 1) {
                    new LoginDialog(getContext(), state);
                } else if (state == 3) {
                    new LoginDialog(getContext(), state);
                } else if (state == 2) {
                    ActivityUtils.startActivity(getContext(), ChildTimeActivity.class);
                }
                break;
            case R.id.ll_my_visitor:
                if (state == 0) {
                    new LoginDialog(getContext(), state);
                } else if (state == 1) {
                    new LoginDialog(getContext(), state);
                } else if (state == 3) {
                    new LoginDialog(getContext(), state);
                } else if (state == 2) {
                    // Level comes from the preference written in setData; level "1" gets the VIP
                    // purchase dialog instead of the visitor list.
                    if (PrefersUtils.getString("level").equals("1")) {
                        popDialog();
                    } else {
                        ActivityUtils.startActivity(getContext(), VisitorActivity.class);
                    }
                }
                break;
            case R.id.ll_my_video_class:
                if (state == 0) {
                    new LoginDialog(getContext(), state);
                } else if (state == 1) {
                    new LoginDialog(getContext(), state);
                } else if (state == 3) {
                    new LoginDialog(getContext(), state);
                } else if (state == 2) {
                    ActivityUtils.startActivity(getContext(), VideoClassActivity.class);
                }
                break;
            case R.id.ll_my_publish:
                if (state == 0) {
                    new LoginDialog(getContext(), state);
                } else if (state == 1) {
                    new LoginDialog(getContext(), state);
                } else if (state == 3) {
                    new LoginDialog(getContext(), state);
                } else if (state == 2) {
                    ActivityUtils.startActivity(getContext(), DiaryPublishActivity.class);
                }
                break;
            case R.id.ll_label_management:
                if (state == 0) {
                    new LoginDialog(getContext(), state);
                } else if (state == 1) {
                    new LoginDialog(getContext(), state);
                } else if (state == 3) {
                    new LoginDialog(getContext(), state);
                } else if (state == 2) {
                    // The stored login token is appended as the query parameter, so the page opens
                    // already signed in as the current teacher.
                    WebViewActivity.start(getContext(), "https://www.teacher-service.example/fzh_teacherweb/twoqi/metab.html" + "?token=" + PrefersUtils.getString("token"));
                }
                break;
            case R.id.ll_my_share:
                if (state == 0) {
                    new LoginDialog(getContext(), state);
                } else if (state == 1) {
                    new LoginDialog(getContext(), state);
                } else if (state == 3) {
                    new LoginDialog(getContext(), state);
                } else if (state == 2) {
                    WebViewActivity.start(getContext(), "https://www.teacher-service.example/fzh_teacherweb/twoqi/meshare.html" + "?token=" + PrefersUtils.getString("token"));
                }
                break;
        }
    }

    private void popDialog() {
        // The two price strings are passed straight to the dialog for display; of its three
        // callbacks only the buy button does anything.
        classDialog = new ClassDialog(getContext(), "1580.00", "1280.00");
        classDialog.setOnDialogClickListener(new ClassDialog.OnDialogClickListener() {
            @Override
            public void OnUpVipClicke() {

            }

            @Override
            public void OnTryVipClicke() {

            }

            @Override
            public void OnBuyClicke() {
                ActivityUtils.startActivity(getContext(), VipBuyActivity.class);
            }
        });
    }

    @Override
    public void iniData() {
        // Shows cached membership text and icon right away; setData overwrites both with
        // level_name and level_icon once the profile arrives.
        String memberName = PrefersUtils.getString("user_member_name");
        String memberIcon = PrefersUtils.getString("user_member_icon");
        tvMemberHome.setText(memberName);
        if (!XStringUtils.isEmpty(memberIcon)) {
            // The icon is a relative path, joined to the server root to form the image URL.
            ImageUtils.loadImage("https://www.teacher-service.example/".concat(memberIcon), ivMemberIconHome);
        }
        httpYxLogin();
    }

    @Subscribe
    public void onEventBusMsg(EventBusBundle eventBusBundle) {
        String key = eventBusBundle.getKey();
        if (key.equals("teacher_info")) {
            httpGetInfo();
        }
        // A key compared with itself is always true, so the values switch below runs for every
        // event, teacher_info ones included.
        if (key.equals(key)) {
            String values = eventBusBundle.getValues();
            switch (values) {
                case "PAY_SUCCESS":
                    // After a payment the VIP dialog is closed and the profile re-fetched so the
                    // new level and icon appear.
                    refreshHead();
                    break;
                case "PAY_FAIL":

                    break;
            }
        }
    }

    private void refreshHead() {
        // The dialog exists only if popDialog ran, hence the null check.
        if (classDialog != null) {
            classDialog.classDismiss();
        }
        httpGetInfo();
    }

    private void httpGetInfo() {
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.teacher-service.example/Teacher/Mine/info").build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                // Every outcome, success or not, dismisses the progress dialog; only onSuccess
                // touches the views.
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissProgressdialog();
                // The raw JSON is cached before parsing, so it is saved even when parsing yields
                // null and setData is skipped.
                PrefersUtils.putString("login_userinfo", result);
                final LoginBean loginBean = JSON.parseObject(result, LoginBean.class);
                if (loginBean != null) {
                    setData(loginBean);
                }
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
            }

            @Override
            public void onServerError() {
                dismissProgressdialog();
            }
        });
    }

    private void setData(LoginBean loginBean) {
        ImageUtils.loadCirclePic("https://www.teacher-service.example/" + loginBean.getHeadImg(), ivTeacherHead);
        tvTeacherName.setText(loginBean.getName());
        // Numbers get a unit suffix appended as text, e.g. age 30 shows as "30岁"; the same pattern
        // is used for teaching years, student count and minutes below.
        tvTeacherAge.setText(loginBean.getAge() + "岁");
        String sex = loginBean.getGender();
        // Gender "1" and "2" pick the two icons; any other value leaves the image as it was.
        if ("1".equals(sex)) {
            ivTeacherSex.setImageResource(R.drawable.mesex1);
        } else if ("2".equals(sex)) {
            ivTeacherSex.setImageResource(R.drawable.mesex2);
        }
        // This assignment is what enables or blocks the gated menu entries in onViewClicked.
        state = loginBean.getState();
        // A score such as "4.5" fills 4.5 stars; a null or non-numeric score makes parseFloat
        // throw, and the fields after this line are not set.
        ratTeacher.setRating(Float.parseFloat(loginBean.getScore()));
        tvTeacherRating.setText(loginBean.getScore());
        tvTeacherTeage.setText(loginBean.getTeach_age() + "年");
        tvTeacherStudentNum.setText(loginBean.getStudent_num() + "人");
        tvTeacherTime.setText(loginBean.getClass_num() + "分钟");
        tvTeacherGood.setText(loginBean.getPingjia());
        tvClassingNum.setText(loginBean.getStar_class() + "人");
        // Saved so the visitor entry can check the level without another request.
        PrefersUtils.putString("level", loginBean.getLevel());
        String level_name = loginBean.getLevel_name();
        String level_icon = loginBean.getLevel_icon();
        // Replaces the cached member name shown by iniData with the server's current level name.
        tvMemberHome.setText(level_name);
        if (!XStringUtils.isEmpty(level_icon)) {
            ImageUtils.loadImage("https://www.teacher-service.example/".concat(level_icon), ivMemberIconHome);
        }
    }

    private void httpYxLogin() {
        // Form body for the chat-token request: the stored login token plus type "2".
        FormBody body = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token"))
                .add("type", "2")
                .build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String returnData) throws IOException, InterruptedException {
                // A body starting with "[" is a JSON array, not the expected object, and is
                // ignored.
                if (!returnData.startsWith("[")) {
                    JSONObject jsonObject = null;
                    // Parse errors are only printed; jsonObject stays null and no chat login is
                    // tried.
                    try {
                        jsonObject = JSON.parseObject(returnData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (jsonObject != null) {
                        // Both values are cast to String, so a non-string token or accid would
                        // throw ClassCastException.
                        String token = (String) jsonObject.get("token");
                        String accid = (String) jsonObject.get("accid");
                        // Logs into the chat SDK with the fetched account id and token; only
                        // success is logged, and failures and exceptions are ignored.
                        NimUIKit.login(new LoginInfo(accid, token), new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo param) {
                                DebugLog.d("yx---success");
                            }

                            @Override
                            public void onFailed(int code) {
                            }

                            @Override
                            public void onException(Throwable exception) {
                            }
                        });
                    }
                }
            }

            // Network errors, failures and empty responses are ignored, so the chat login is
            // simply not done.
            @Override
            public void onError() throws IOException {

            }

            @Override
            public void onFail(IOException e) {

            }

            @Override
            public void onNoData() {

            }
        };
        OkhttpUtils.getInstance().AsynPost("https://www.teacher-service.example/parents/chat/getNetEaseToken", body, callBack);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so events stop reaching this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
