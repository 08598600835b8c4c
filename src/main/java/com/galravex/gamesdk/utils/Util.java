/*
 * Holds small helpers: dp and px conversion using the system display density, a QQ group join that
 * fetches a group key from the server and opens a deep link, and a reader that returns a text file
 * from assets.
 */
package com.galravex.gamesdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.galravex.gamesdk.network.BaseHttpRequest;
import com.galravex.gamesdk.network.bean.ResponseBean;
import com.galravex.gamesdk.utils.bean.QQkeyBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 单位转换类
 */
public class Util {

    /**
     * dp转换px
     */
    public static int dp2px(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, density 2.75 and
        // 10 dp give 27.5 + 0.5 = 28.
        return (int) (Resources.getSystem().getDisplayMetrics().density * dp + 0.5f);
    }

    /**
     * px转换dp
     */
    public static int px2dp(int px) {
        // For example, 100 px at density 2.75 gives 36.36 + 0.5, which truncates to 36.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);

    }

    /**
     * 加群(QQ群)
     */
    public static void joinQQGroup(Context context) {

        GetQQKeyRequest request = new GetQQKeyRequest();
        request.setCallback(new BaseHttpRequest.Callback<ResponseBean<QQkeyBean>>() {
            @Override
            public void onRequestSuccess(ResponseBean<QQkeyBean> response) {
                try {
                    Intent intent = new Intent();
                    // The group key from the server response is appended, as returned, to the end
                    // of a fixed deep link URI.
                    intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + response.getData().getGroupKey()));
                    context.startActivity(intent);
                } catch (Exception e) {
                    // If startActivity throws, for example when no app handles the link, the
                    // not_install_qq string is shown instead.
                    ToastUtils.show(context.getString(ProxyUtils.getString("not_install_qq")));
                }
            }

            @Override
            public void onRequestDefeat(ResponseBean response) {
                // On a failed request, the message from the server response is shown.
                ToastUtils.show(response.getMsg());
            }
        });
        request.sendGetRequest();

    }

    /**
     * 读取assets中的文本文件
     *
     * @param context  context 上下文
     * @param fileName 文件名
     */
    public static String getAssetsString(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder("");
        BufferedReader br = null;
        try {
            // 返回的InputStream是针对名为filename的文本文件的
            br = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
            String line;
            while ((line = br.readLine()) != null) {
                // A CRLF separator is added only once the builder is non-empty, so no separator
                // trails the text and leading empty lines add nothing.
                if (!stringBuilder.toString().equals("")) {
                    stringBuilder.append("\r\n");
                }
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On a read error, including a missing file, the method returns whatever was read so
            // far, possibly "".
            return stringBuilder.toString();
        } finally {
            try {
                if (br != null) {
                    // The reader is closed in finally, so it is closed on both the normal and the
                    // error path.
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }
}
