package com.solvovia.ibuxing.ui.main.dialog;

import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.host.StartHost;
import com.solvovia.ibuxing.ui.TestActivity;
import com.solvovia.ibuxing.ui.main.bean.SignInAwardBean;
import com.solvovia.ibuxing.ui.main.bean.SignInResultBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in streak: the first ctuSignDays days show signed, the title carries that day's award. */
@RunWith(RobolectricTestRunner.class)
public class SignInDialogTest {

    @BeforeClass
    public static void backend() {
        StartHost.backend();
    }

    @Test
    public void streakMarksTheSignedDaysAndTheDaysAward() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        SignInResultBean.SignInResult result = new SignInResultBean.SignInResult();
        result.setCtuSignDays(3);
        result.setSignState("1");
        SignInDialog dialog = new SignInDialog(result);
        dialog.setAwards(new Gson().fromJson("{\"data\":[{\"day\":1,\"value\":\"10\"},{\"day\":2,\"value\":\"20\"},"
                + "{\"day\":3,\"value\":\"30\"},{\"day\":4,\"value\":\"40\"},{\"day\":5,\"value\":\"50\"},"
                + "{\"day\":6,\"value\":\"60\"},{\"day\":7,\"value\":\"70\"}]}", SignInAwardBean.class).data);
        dialog.show(activity.getSupportFragmentManager(), "sign");
        shadowOf(Looper.getMainLooper()).idle();

        int[] ids = {R.id.tvSign1, R.id.tvSign2, R.id.tvSign3, R.id.tvSign4, R.id.tvSign5, R.id.tvSign6, R.id.tvSign7};
        for (int i = 0; i < 7; i++) {
            TextView day = dialog.getView().findViewById(ids[i]);
            assertEquals((i + 1) + "天", day.getText().toString());
            assertEquals("day " + (i + 1), i < 3 ? Color.parseColor("#999999") : Color.parseColor("#333333"), day.getCurrentTextColor());
        }
        assertEquals("恭喜获得30金币", ((TextView) dialog.getView().findViewById(R.id.tv_signin_title)).getText().toString());
        assertEquals("已连续签到3天,连续7天可得神秘宝箱", ((TextView) dialog.getView().findViewById(R.id.tv_signTip)).getText().toString());
    }
}
