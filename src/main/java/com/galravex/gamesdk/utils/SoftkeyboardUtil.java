/*
 * Shows or hides the soft keyboard through the system InputMethodManager, either for a given
 * EditText or for the view that currently has focus in an Activity.
 */
package com.galravex.gamesdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftkeyboardUtil {

    /**
     * 显示软件盘
     */
    public static void showKeyBoard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //显示键盘
        if (imm != null) {
            // Focus is requested first because the keyboard is shown for the focused view. Flag 0
            // makes a plain, non-forced request.
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Activity activity) {
        // 没有获取焦点的view时不处理
        if (activity.getCurrentFocus() == null) {
            return;
        }
        // 拿到view的token 不为空
        if (activity.getCurrentFocus().getWindowToken() != null) {
            // 拿到InputMethodManager
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was opened by a forced request. The
            // window token of the focused view selects the window.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
