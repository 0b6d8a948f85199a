package com.belvodex.fengdream_teacher.home.publish;

import android.os.Bundle;

/**
 * The parent-child time feed ("亲子时光", option 1): a YouthDiaryFragment whose arguments are
 * preset. type 1 lists everybody's posts, type 2 only the teacher's own.
 */
public class ChildTimeFragment extends YouthDiaryFragment {

    public static ChildTimeFragment newInstance(int type) {
        ChildTimeFragment fragment = new ChildTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("option", 1);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
