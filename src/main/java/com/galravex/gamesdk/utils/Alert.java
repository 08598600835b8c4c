/*
 * Static helpers that build centered AlertDialogs with a transparent window background and a fixed
 * size taken from the dp_325 and dp_136 dimension resources. Each helper wires the buttons of its
 * own layout. The dialogs cover an update prompt, a weak-password warning, a phone-binding prompt,
 * a floating-button hide prompt and a network error notice. None of them can be closed by touching
 * outside.
 */
package com.galravex.gamesdk.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galravex.gamesdk.R;
import com.galravex.gamesdk.login.view.BindPhoneActivity;
import com.galravex.gamesdk.sp.LoginSp;
import com.galravex.gamesdk.ui.changepassword.ChangePassWordActivity;
import com.galravex.gamesdk.ui.changepassword.ChangePasswordVerificationPhone;
import com.galravex.gamesdk.widget.floatview.FloatPopup;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * dialog
 */
public class Alert {


    /**
     *更新
     */
    public static void upApk(Context context,String downUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.DialogActivityTheme);
        View view = View.inflate(context, ProxyUtils.getLayout("upapk"), null);
        // Not cancelable, so the back key cannot close it. The determine button never dismisses it
        // either, so the shown code offers no way to close this prompt.
        builder.setView(view).setCancelable(false);
        // show() both creates and displays the dialog, so the window exists and its attributes can
        // be adjusted right after.
        AlertDialog dialog = builder.show();
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            lp.gravity = Gravity.CENTER;
            // Pixel sizes come from dimension resources, so they follow the screen density.
            lp.width=context.getResources().getDimensionPixelOffset(R.dimen.dp_325);

            lp.height=context.getResources().getDimensionPixelOffset(R.dimen.dp_136);

            dialog.getWindow().setAttributes(lp);
        }
        dialog.setCanceledOnTouchOutside(false);
        view.findViewById(ProxyUtils.getControl("determine")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no network, the button only shows a toast and the dialog stays. With a
                // network, it opens downUrl in a browser.
                if (Utils.isNetwork(context)) {
                    Log.d("ALERT","点击事件");
                    Utils.openBrowser(context,downUrl);
                } else {
                    ToastUtils.show("请检查网络设置");
                }
            }
        });
    }


    /**
     * 修改的密码太过于简单
     */
    public static void AlertPasswordEasy(Context context,String newPassword,String accordanceNewPassword) {
        // matches() is true only when the whole password fits, so this pattern catches passwords
        // made only of digits.
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(newPassword);
        // matches() needs the whole string to fit, so this is true only for a password that is
        // all letters.
        Pattern p1 = Pattern.compile("[a-zA-Z]*");
        Matcher m1 = p1.matcher(newPassword);
        // Returns before the checks because an empty string would match both patterns and show the
        // dialog. Both arguments must be non-null, since matcher(), length() and equals() are
        // called on them.
        if(newPassword.length()==0){
            return;
        }
        // Shown when the password equals accordanceNewPassword, is shorter than 6, or is all
        // digits or all letters. "123456" and "abcdef" show it; "abc1234" does not, unless it
        // equals accordanceNewPassword.
        if(accordanceNewPassword.equals(newPassword)||newPassword.length()<6||m.matches()||m1.matches()){
            View view = View.inflate(context, ProxyUtils.getLayout("alertpassword_easy"), null);
            AlertDialog dialog = new AlertDialog.Builder(context,R.style.DialogActivityTheme).setView(view).show();
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                lp.gravity = Gravity.CENTER;
                lp.width=context.getResources().getDimensionPixelOffset(R.dimen.dp_325);
                lp.height=context.getResources().getDimensionPixelOffset(R.dimen.dp_136);
                dialog.getWindow().setAttributes(lp);
            }
            dialog.setCanceledOnTouchOutside(false);
            view.findViewById(ProxyUtils.getControl("wait_pass")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            view.findViewById(ProxyUtils.getControl("change_pass")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no stored phone number, it opens the plain change-password screen;
                    // otherwise it opens the phone verification screen. The dialog is dismissed
                    // after the activity is started.
                    if("".equals(LoginSp.INSTANCE.getphone())) {
                        context.startActivity(new Intent(context, ChangePassWordActivity.class));
                    }else {
                        context.startActivity(new Intent(context, ChangePasswordVerificationPhone.class));
                    }
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * 绑定手机号
     */
    public static void alertBindPhone(Context mContext){
        // Unlike upApk, this dialog stays cancelable with the back key, but outside touches are
        // still ignored.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DialogActivityTheme);
        View view = View.inflate(mContext, ProxyUtils.getLayout("bind_mobile_phone"), null);
        builder.setView(view);
        AlertDialog dialog = builder.show();
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            lp.gravity = Gravity.CENTER;
            lp.width=mContext.getResources().getDimensionPixelOffset(R.dimen.dp_325);
            lp.height=mContext.getResources().getDimensionPixelOffset(R.dimen.dp_136);
            dialog.getWindow().setAttributes(lp);
        }
        dialog.setCanceledOnTouchOutside(false);

        view.findViewById(ProxyUtils.getControl("wait_bind_phone")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // "now_bind_phone" opens BindPhoneActivity and then closes the prompt, while
        // "wait_bind_phone" only closes it.
        view.findViewById(ProxyUtils.getControl("now_bind_phone")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(mContext, BindPhoneActivity.class);
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * 隐藏展示悬浮按钮弹窗
     */
    public static void AlertHideOrShow(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogActivityTheme);
        // Passing a layout id lets the dialog inflate the view itself. Its buttons are therefore
        // found through dialog.findViewById, which only works after show() has run.
        builder.setView(ProxyUtils.getLayout(context, "alerthide_suspensionwindow"));
        AlertDialog dialog = builder.show();
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            lp.gravity = Gravity.CENTER;
            //设置宽度
            lp.width=context.getResources().getDimensionPixelOffset(R.dimen.dp_325);
            //设置高度
            lp.height=context.getResources().getDimensionPixelOffset(R.dimen.dp_136);
            dialog.getWindow().setAttributes(lp);
        }
        dialog.setCanceledOnTouchOutside(false);

        // "wait_pass" only dismisses the dialog; FloatPopup is left untouched.
        dialog.findViewById(ProxyUtils.getControl("wait_pass")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // This layout reuses the "wait_pass" and "change_pass" ids from the password dialog. Here,
        // "change_pass" closes the dialog and releases the FloatPopup singleton.
        dialog.findViewById(ProxyUtils.getControl("change_pass")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                FloatPopup.getInstance().release();
            }
        });

    }


    /**
     *网络错误
     */
    public static void AlertNetWorkError(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogActivityTheme);
        // Same id-based inflation as AlertHideOrShow, so the button lookup below also depends on
        // show() having run first.
        builder.setView(ProxyUtils.getLayout(context, "alertnetwork_err"));
        AlertDialog dialog = builder.show();
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            lp.gravity = Gravity.CENTER;
            //设置宽度
            lp.width=context.getResources().getDimensionPixelOffset(R.dimen.dp_325);
            //设置高度
            lp.height=context.getResources().getDimensionPixelOffset(R.dimen.dp_136);
            dialog.getWindow().setAttributes(lp);
        }
        dialog.setCanceledOnTouchOutside(false);

        // The single "determine" button only closes the notice; nothing is retried.
        dialog.findViewById(ProxyUtils.getControl("determine")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

}
