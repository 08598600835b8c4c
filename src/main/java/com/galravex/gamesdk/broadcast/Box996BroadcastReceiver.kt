/*
 * Handles the 996_BOX_LOGIN broadcast: it reads the "token" extra, passes it through
 * MD5Util.decodeValue and stores the result in LoginSp.token.
 */
package com.galravex.gamesdk.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.galravex.gamesdk.sp.LoginSp
import com.galravex.gamesdk.utils.MD5Util

class Box996BroadcastReceiver : BroadcastReceiver() {
    companion object{
        const val ACTION="996_BOX_LOGIN"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other action is ignored.
        if (intent != null && intent.action == ACTION){
            Log.i("测试游戏啊", "onReceive: ")
            //解密
            val decodeValue = MD5Util.decodeValue(intent.getStringExtra("token"))
            LoginSp.token=decodeValue

            //接收完成后要解除接收到的粘性广播
            context?.removeStickyBroadcast(intent)

        }
    }

}
