/*
 * Runs the shortest password-login path. Once TestEnv.start reports init code 200, a player is
 * added to the local server and the login screen is filled and submitted. After the listener
 * reports success, the test checks the name, the phone kept in LoginSp and that the screen
 * finished.
 */
package com.galravex.gamesdk

import android.widget.EditText
import com.galravex.gamesdk.TestEnv.click
import com.galravex.gamesdk.TestEnv.view
import com.galravex.gamesdk.base.CallBackListener
import com.galravex.gamesdk.login.bean.LoginBean
import com.galravex.gamesdk.login.view.PasswordLoginActivity
import com.galravex.gamesdk.sp.LoginSp
import com.galravex.gamesdk.utils.GameSDkConstant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginSmokeTest {

    @Test
    fun passwordLoginThroughTheScreen() {
        // init holds the code passed to initSuccess, at index 0.
        val (server, init) = TestEnv.start()
        assertEquals(200, init[0])
        server.addPlayer("alice", "secret1", "13800000001")
        var player: LoginBean? = null
        GameSDkConstant.setLoginListener(object : CallBackListener<LoginBean> {
            override fun onSuccess(t: LoginBean) { player = t }
            override fun onFailure(code: Int, msg: String) {}
        })
        val activity = Robolectric.buildActivity(PasswordLoginActivity::class.java).setup().get()
        activity.view<EditText>("et_account").setText("alice")
        activity.view<EditText>("et_password").setText("secret1")
        activity.click("tv_login")
        // The login completes on background work, so the test waits for the listener before it
        // asserts anything.
        TestEnv.idleUntil { player != null }
        assertEquals("alice", player!!.userName)
        assertEquals("13800000001", LoginSp.getphone())
        assertTrue(activity.isFinishing)
        server.stop()
    }
}
