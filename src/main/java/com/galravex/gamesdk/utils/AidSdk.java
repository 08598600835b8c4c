/*
 * Asks the MdidSdkHelper library for the device OAID and stores it in the shared static
 * HttpConstant.OAID. The value arrives later through a listener, so OAID holds nothing new until
 * OnSupport runs.
 */
package com.galravex.gamesdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.galravex.gamesdk.network.HttpConstant;

public class AidSdk {

    private static final String TAG = "AidSdk";
    private static AidSdk aidSdk;

    /**
     * Creates the single instance on the first call and returns the same one afterwards.
     */
    public static AidSdk instance() {

        if (aidSdk == null) {

            aidSdk = new AidSdk();
        }
        return aidSdk;
    }

    private AidSdk() {

    }

    public void getOAID(Context context) {
        try {
            MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                    // When no supplier is given, or the device does not support it, OAID keeps
                    // whatever value it had before.
                    if (idSupplier == null || !idSupplier.isSupported()) {
                        return;
                    }
                    Log.d(TAG,"获取参数idSupplier.getOAID()...."+idSupplier.getOAID());
                    // A null or empty OAID is stored as "", and any other value is stored as its
                    // text.
                    if(TextUtils.isEmpty(idSupplier.getOAID())){
                        HttpConstant.OAID ="";
                        Log.d(TAG,""+idSupplier.getOAID());
                    }else {
                        HttpConstant.OAID = ""+idSupplier.getOAID();
                        Log.d(TAG,"------------------"+idSupplier.getOAID());
                    }
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

}
