/*
 * Shows a short, centered toast with a custom layout, given either a text or a string resource ID.
 * Both overloads use the context from GameSDkConstant and find the layout and text view by name
 * through ProxyUtils.
 */
package com.galravex.gamesdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Keeps the last toast so the next call can cancel it. A new message therefore replaces the
     * current one instead of waiting behind it.
     */
    private static Toast toast;

    public static void show(String msg) {
        Context context = GameSDkConstant.getContext();
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Needs a layout named toast_layout containing a view named tv_toast_content in the
        // package of the GameSDkConstant context.
        @SuppressLint("ResourceType") View root = inflater.inflate(ProxyUtils.getLayout("toast_layout"), null, false);
        TextView textView = root.findViewById(ProxyUtils.getControl("tv_toast_content"));
        textView.setText(msg);
        //设置Toast显示位置，居中
        toast.setGravity(Gravity.CENTER, 0, 0);
        //设置显示时间
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(root);
        toast.show();
    }
    
    public static void show(int id) {
        Context context = GameSDkConstant.getContext();
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("ResourceType") View root = inflater.inflate(ProxyUtils.getLayout("toast_layout"), null, false);
        TextView textView = root.findViewById(ProxyUtils.getControl("tv_toast_content"));
        // Here id is a string resource ID, and setText(int) loads the text from resources.
        textView.setText(id);
        //设置Toast显示位置，居中
        toast.setGravity(Gravity.CENTER, 0, 0);
        //设置显示时间
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(root);
        toast.show();
    }
}
