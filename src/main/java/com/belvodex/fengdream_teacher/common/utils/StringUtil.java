/*
 * Input checks for phone, password and bank card fields. The public verify methods go through the
 * private verifyPhone and verifyPwd, and each check shows a toast for the first rule that fails
 * and stops, so the user sees one message at a time.
 */
package com.belvodex.fengdream_teacher.common.utils;

/**
 * 输入校验
 * verifyLogin 和 verifyNumber 不通过时自己提示原因
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        // Whitespace alone counts as empty: "   " is empty, " a " is not.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean phoneNumVerification(String phone) {
        // matches needs the whole string to fit: "13800138000" passes, while "+8613800138000" and
        // any 10-digit number fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 密码最少为6位
     */
    public static boolean pwdVertify(String pwd) {
        // Counts raw characters, spaces included, so "ab  cd" (6 characters) passes; blank input
        // is caught earlier by isEmpty in verifyPwd.
        return pwd != null && pwd.length() >= 6;
    }

    /**
     * 手机号和密码
     */
    public static boolean verifyLogin(String phone, String pwd) {
        // && short-circuits, so a bad phone shows only its own message and the password is not
        // checked.
        return verifyPhone(phone) && verifyPwd(pwd);
    }

    /**
     * 手机号、验证码、密码和确认密码
     */
    public static boolean verifyNumber(String phone, String code, String pwd, String repwd) {
        if (!verifyPhone(phone)) {
            return false;
        }
        if (isEmpty(code)) {
            ToastUtils.showMessage("验证码不能为空");
            return false;
        }
        if (!verifyPwd(pwd)) {
            return false;
        }
        if (isEmpty(repwd)) {
            ToastUtils.showMessage("确认密码不能为空");
            return false;
        }
        // pwd can't be null here because verifyPwd has already rejected null.
        if (!pwd.equals(repwd)) {
            ToastUtils.showMessage("两次输入密码不一致");
            return false;
        }
        return true;
    }

    /**
     * 银行卡号：15 到 19 位数字
     */
    public static boolean vertifyBankNum(String bankNum) {
        return bankNum != null && bankNum.matches("\\d{15,19}");
    }

    private static boolean verifyPwd(String pwd) {
        if (isEmpty(pwd)) {
            ToastUtils.showMessage("密码不能为空");
            return false;
        }
        if (!pwdVertify(pwd)) {
            ToastUtils.showMessage("密码最少为6位");
            return false;
        }
        return true;
    }

    private static boolean verifyPhone(String phone) {
        // Emptiness is tested before format, so blank input gets 手机号不能为空 rather than 手机号输入有误.
        if (isEmpty(phone)) {
            ToastUtils.showMessage("手机号不能为空");
            return false;
        }
        if (!phoneNumVerification(phone)) {
            ToastUtils.showMessage("手机号输入有误");
            return false;
        }
        return true;
    }
}
