/*
 * Adapter that shows a list of ServiceBean contact entries. Each row has a label for the contact
 * type, the contact number and a copy control; tapping copy puts that row's number on the system
 * clipboard as plain text and shows a toast. Layouts, view ids and strings are all looked up by
 * name through ProxyUtils.
 */
package com.galravex.gamesdk.ui.customerservice;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravex.gamesdk.login.bean.ServiceBean;
import com.galravex.gamesdk.utils.ProxyUtils;
import com.galravex.gamesdk.utils.ToastUtils;

import java.util.List;

public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder> {

    private Context context;
    private List<ServiceBean> list;
    private ClipData mClipData;
    private ClipboardManager cm;


    public RecyclerviewAdapter(Context context,List<ServiceBean> list){
        this.context=context;
        this.list=list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout parameters set on the item's root in XML are not applied.
        View view = View.inflate(context, ProxyUtils.getLayout("itemservice") , null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // 获取剪贴板管理器：
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String chat_service_type = list.get(position).getChat_service_type();
        // chat_service_type must be a decimal integer string. Null or non-numeric text throws
        // NumberFormatException here, and the bind fails.
        int type = new Integer(chat_service_type);
        if (type == 1) {
            holder.type.setText(ProxyUtils.getString("qq_content_service"));
        } else if (type == 2) {
            holder.type.setText(ProxyUtils.getString("qq_group"));
        } else if (type == 3) {
            holder.type.setText(ProxyUtils.getString("wx_content_service"));
        } else if (type == 4) {
            holder.type.setText(ProxyUtils.getString("wx_official_account"));
        } else {
            holder.type.setText(ProxyUtils.getString("phone_service"));
        }
        holder.number.setText(list.get(position).getChat_service_number()+"");
        holder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the list at the position captured when the row was bound. If
                // the list changes without a rebind, it copies whatever entry now sits at that
                // index.
                mClipData = ClipData.newPlainText("copy", list.get(position).getChat_service_number());
                cm.setPrimaryClip(mClipData);
                ToastUtils.show(ProxyUtils.getString("copy_success"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView type;
        private TextView number;
        private TextView copy;
        public ViewHolder(View view){
            super(view);
            type=view.findViewById(ProxyUtils.getControl("type"));
            number=view.findViewById(ProxyUtils.getControl("number"));
            copy=view.findViewById(ProxyUtils.getControl("copy"));

        }
    }

}
