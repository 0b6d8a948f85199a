/*
 * Collects a grade, a two-level subject, an hourly fee and a description, then posts them to the
 * server to add a subject for the teacher. Grade and subject choices are fetched asynchronously
 * during view setup and fill plain lists that two option pickers read. Tapping a picker before its
 * list has arrived shows a toast instead of opening it. The confirm button validates the fields in
 * order, shows a progress dialog and sends the request. On success it posts a "subject_list"
 * EventBus event and finishes. The fee field gets a leading 0 before a lone point and is trimmed
 * to two decimals.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.customview.ArrowLayout;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.belvodex.fengdream_teacher.common.utils.DebugLog;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.home.bean.GradeBean;
import com.belvodex.fengdream_teacher.home.bean.SubjectBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 类 名：com.belvodex.fengdream_teacher.home.activity
 * 描 述：(添加科目)
 */
public class AddSubjectActivity extends BaseActivity {

    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.al_choose_grade)
    ArrowLayout alChooseGrade;
    @BindView(R.id.al_choose_subject)
    ArrowLayout alChooseSubject;
    @BindView(R.id.et_subject_price)
    EditText etSubjectPrice;
    @BindView(R.id.stv_confirm)
    SuperTextView stvConfirm;
    @BindView(R.id.et_subject_descrabe)
    EditText etSubjectDescrabe;

    /**
     * Selected grade text; it stays empty until the grade picker returns a choice, and confirm is
     * blocked until then.
     */
    private String grade;
    /**
     * cateOne and cateTwo are set together by the subject picker and sent as sub1 and sub2.
     */
    private String cateOne;
    private String cateTwo;
    private OptionsPickerView gradePicker;
    private OptionsPickerView subjectPicker;

    /**
     * Filled by httpGetGrade; picker index i maps to gradeList.get(i).
     */
    private List<String> gradeList;
    private ArrayList<String> subjectOneList;
    /**
     * Parallel to subjectOneList: entry i holds the child names of top-level subject i.
     */
    private ArrayList<ArrayList<String>> subjectTwoList;
    /**
     * Index of the last chosen grade, used to preselect it when the grade picker opens again.
     */
    private int defaultGrade = 0;

    @Override
    public int setContentViewId() {
        return R.layout.activity_add_subject;
    }

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }

    @Override
    public void registerPresenter() {

    }

    @Override
    public void unRegisterPresenter() {

    }

    @Override
    public void initView() {
        gradeList = new ArrayList<>();
        subjectOneList = new ArrayList<>();
        subjectTwoList = new ArrayList<>();

        tvMainTitle.setText("添加科目");
        // Both requests start at once and neither waits for the other.
        httpGetGrade();
        httpGetSubject();
    }

    @OnClick({R.id.al_choose_grade, R.id.al_choose_subject, R.id.stv_confirm})
    public void onViewClicked(View view) {
        // Read on every click, though only the confirm branch uses them.
        String price = etSubjectPrice.getText().toString();
        String descrabe = etSubjectDescrabe.getText().toString();
        switch (view.getId()) {
            case R.id.al_choose_grade:
                setGradePicker();
                break;
            case R.id.al_choose_subject:
                setSubjectPicker();
                break;
            case R.id.stv_confirm:
                // Checks run in order and only the first missing item is reported; cateTwo is not
                // checked because it is always assigned together with cateOne.
                if (TextUtils.isEmpty(grade)) {
                    ToastUtils.showMessage("请选择年级");
                } else if (TextUtils.isEmpty(cateOne)) {
                    ToastUtils.showMessage("请选择科目");
                } else if (TextUtils.isEmpty(price)) {
                    ToastUtils.showMessage("请输入课时费");
                } else if (TextUtils.isEmpty(descrabe)) {
                    ToastUtils.showMessage("请输入描述");
                } else {
                    // httpAddSub dismisses this dialog in each of its four callbacks.
                    showprogressDialog("");
                    httpAddSub(grade, price, descrabe);
                }

                break;
        }
    }

    @Override
    public void iniIntent(Intent it) {

    }

    @Override
    public void iniData() {

        etSubjectPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Matches only when the whole trimmed text is a lone "." and turns it into "0."
                // with the cursor after both characters. The setText call re-enters this watcher
                // with "0.", which no longer matches, so it does not loop.
                if (charSequence.toString().trim().substring(0).equals(".")) {
                    charSequence = "0" + charSequence;
                    etSubjectPrice.setText(charSequence);
                    etSubjectPrice.setSelection(2);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String money = etSubjectPrice.getText().toString().trim();
                // Example: "12.345" gives pos 2 and 6-2-1 = 3 decimals, so the character at index
                // 5 is deleted, leaving "12.34". The deletion runs this method again, which then
                // finds two decimals and stops.
                int pos = money.indexOf(".");
                // pos > 0 skips text with no point (-1) and text that starts with a point, which
                // onTextChanged has already prefixed with 0.
                if (pos > 0) {
                    if ((money.length() - pos - 1) > 2) {
                        editable.delete(pos + 3, pos + 4);
                    }
                }
            }
        });

    }

    /**
     * 选择上课年级选择器
     */
    private void setGradePicker() {
        // gradeList stays empty if the grade request failed or has not returned yet.
        if (gradeList.isEmpty()) {
            ToastUtils.showMessage("获取年级失败，请稍后再试");
            return;
        }
        // A new picker is built on every open; its listener stores both the index and the text and
        // updates the row label.
        gradePicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                DebugLog.d(options1 + "");
                defaultGrade = options1;
                grade = gradeList.get(options1);
                alChooseGrade.setArrowDesc(grade);
            }
        })
                .setTitleText("选择年级")
                .setSelectOptions(defaultGrade)
                .setDividerColor(getResources().getColor(R.color.color_gray_light))
                .setTextColorCenter(getResources().getColor(R.color.colorPrimary))
                .build();
        gradePicker.setPicker(gradeList);
        gradePicker.show();
    }

    /**
     * 选择科目选择器
     */
    private void setSubjectPicker() {
        if (subjectOneList.isEmpty()) {
            ToastUtils.showMessage("获取科目失败，请稍后再试");
            return;
        }
        subjectPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                cateOne = subjectOneList.get(options1);
                // options2 indexes the child list of the chosen top-level subject, which is why
                // subjectTwoList must stay aligned with subjectOneList.
                cateTwo = subjectTwoList.get(options1).get(options2);
                // The label shows both levels separated by four spaces.
                alChooseSubject.setArrowDesc(cateOne + "    " + cateTwo);
            }
        }).setTitleText("选择科目")
                .setDividerColor(getResources().getColor(R.color.color_gray_light))
                .setTextColorCenter(getResources().getColor(R.color.colorPrimary))
                .build();
        // A linked two-level picker: the second column shows subjectTwoList.get(options1) for the
        // current first column.
        subjectPicker.setPicker(subjectOneList, subjectTwoList);
        subjectPicker.show();
    }

    /**
     * 请求年级数据
     */
    private void httpGetGrade() {
        FormBody body = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token"))
                .build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {

            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                // The reply is parsed as a JSON array of GradeBean, and each c_name is appended in
                // order.
                List<GradeBean> gradeBeans = JSON.parseArray(data, GradeBean.class);
                if (gradeBeans != null) {
                    for (int i = 0; i < gradeBeans.size(); i++) {
                        gradeList.add(gradeBeans.get(i).getC_name());
                    }
                }
            }

            @Override
            public void onError() throws IOException {

            }

            @Override
            public void onNoData() {

            }
        };
        // On failure, error or no data, gradeList stays empty, so the picker later shows its
        // failure toast.
        OkhttpUtils.getInstance().AsynPost("https://www.tutor-api.example/Teacher/mine/chose", body, callBack);
    }

    /**
     * 请求科目数据
     */
    private void httpGetSubject() {
        FormBody body = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token"))
                .build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {

            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                List<SubjectBean> subjectBeans = JSON.parseArray(data, SubjectBean.class);

                if (subjectBeans != null) {
                    for (int i = 0; i < subjectBeans.size(); i++) {
                        ArrayList<String> childList = new ArrayList<>();
                        // A top-level subject without children is skipped entirely so both lists
                        // keep matching indexes: a reply A(no children), B(x,y) gives
                        // subjectOneList [B] and subjectTwoList [[x,y]].
                        if (subjectBeans.get(i).getChild() != null &&
                                subjectBeans.get(i).getChild().size() > 0) {
                            subjectOneList.add(subjectBeans.get(i).getS_name());
                            List<SubjectBean.ChildBean> childBeans = subjectBeans.get(i).getChild();
                            for (int j = 0; j < childBeans.size(); j++) {
                                childList.add(childBeans.get(j).getS_name());
                            }
                            subjectTwoList.add(childList);

                        }
                    }
                }
            }

            @Override
            public void onError() throws IOException {

            }

            @Override
            public void onNoData() {

            }
        };
        OkhttpUtils.getInstance().AsynPost("https://www.tutor-api.example/Teacher/mine/subject", body, callBack);
    }

    /**
     * 添加科目
     */
    private void httpAddSub(String grade, String price, String descrabe) {
        // The sub1 and sub2 values come from the cateOne and cateTwo fields, while grade, price
        // and description come in as arguments.
        FormBody body = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token"))
                .add("grade", grade)
                .add("sub1", cateOne)
                .add("sub2", cateTwo)
                .add("price", price)
                .add("description", descrabe)
                .build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                ToastUtils.showMessage("添加成功");
                // Notifies subscribers of the "subject_list" key before this screen closes.
                EventBus.getDefault().post(new EventBusBundle("subject_list", ""));
                finish();
            }

            @Override
            public void onError() throws IOException {
                dismissProgressdialog();
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
            }
        };
        OkhttpUtils.getInstance().AsynPost("https://www.tutor-api.example/Teacher/mine/add_sbj", body, callBack);
    }

}
