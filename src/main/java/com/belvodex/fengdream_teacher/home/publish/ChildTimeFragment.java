package com.belvodex.fengdream_teacher.home.publish;

/**
 * The parent-child time feed ("亲子时光", option 1), the type of ChildTimeActivity's field: a
 * YouthDiaryFragment, with its arguments given the same way.
 */
public class ChildTimeFragment extends YouthDiaryFragment {
}
