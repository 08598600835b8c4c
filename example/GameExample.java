import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galravex.gamesdk.base.CallBackListener;
import com.galravex.gamesdk.login.bean.LoginBean;
import com.galravex.gamesdk.login.view.PasswordLoginActivity;
import com.galravex.gamesdk.login.view.PasswordRegisterActivity;
import com.galravex.gamesdk.network.HttpConstant;
import com.galravex.gamesdk.utils.GameSDkConstant;
import com.galravex.gamesdk.utils.ProxyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game's part, run on Robolectric: start the SDK against the stand-in server, register a
 * player through the SDK's screens, log in with it, and print what the login listener received.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    private final StringBuilder received = new StringBuilder();

    @Test
    public void run() {
        StandInServer server = StandInServer.start();
        HttpConstant.BASE_URL = server.baseUrl();
        // The SDK's log reports go to the stand-in's log service too.
        HttpConstant.BUG_REPORT_URL = server.baseUrl() + "logstores/996-gm-sdk-error/track";
        HttpConstant.HTTP_ERROR_URL = server.baseUrl() + "logstores/http-error/track";
        HttpConstant.LOG_REPORT_URL = server.baseUrl() + "logstores/game-sdk-log/track";
        HttpConstant.THIRD_LOG_URL = server.baseUrl() + "logstores/guanggao/track";
        GameSDkConstant.init(RuntimeEnvironment.getApplication(), code -> System.out.println("init: " + code));
        GameSDkConstant.setLoginListener(new CallBackListener<LoginBean>() {
            @Override
            public void onSuccess(LoginBean player) {
                received.append(String.format("player uid=%s name=%s token=%s reigster=%d%n",
                        player.getUid(), player.getUserName(), player.getToken(), player.getReigster()));
            }

            @Override
            public void onFailure(int code, String msg) {
                received.append("login failed: ").append(code).append(' ').append(msg).append('\n');
            }
        });

        // The game opens the login screen; the player goes on to register.
        Activity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        click(login, "tv_password_register");
        Intent next = shadowOf(login).getNextStartedActivity();
        Activity register = Robolectric.buildActivity(PasswordRegisterActivity.class, next).setup().get();
        fill(register, "player01", "pass1234");
        click(register, "tv_register");
        waitFor(1);

        // Back in the game, the player logs in with the new account.
        login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        fill(login, "player01", "pass1234");
        click(login, "tv_login");
        waitFor(2);

        System.out.print("The login listener received:\n" + received);
        server.stop();
    }

    private static void fill(Activity screen, String account, String password) {
        ((EditText) screen.findViewById(ProxyUtils.getControl("et_account"))).setText(account);
        ((EditText) screen.findViewById(ProxyUtils.getControl("et_password"))).setText(password);
    }

    /** Taps at a person's pace: the SDK drops a tap that comes within 500 ms of the one before. */
    private static void click(Activity screen, String id) {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        screen.findViewById(ProxyUtils.getControl(id)).performClick();
    }

    /** Runs the main looper until the listener has heard the given number of times. */
    private void waitFor(int lines) {
        long deadline = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (received.toString().split("\n", -1).length <= lines) {
            if (System.nanoTime() > deadline) {
                throw new IllegalStateException("the SDK did not answer in time; so far:\n" + received);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
