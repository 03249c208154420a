package com.solvovia.ibuxing.widget;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvovia.backend.Backend;
import com.solvovia.backend.TaskArea;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.host.StartHost;
import com.solvovia.ibuxing.ui.TestActivity;
import com.solvovia.ibuxing.ui.main.dialog.GlobleDialogEnum;
import com.solvovia.ibuxing.ui.main.dialog.GlobleGoldDialog;
import com.solvovia.ibuxing.utils.GlobleDialogUtil;
import com.solvovia.ibuxing.utils.prefs.ImplPreferencesHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * GoldTimerView's cycles: five 30-second rings each claim the timer gold (task 100), the sixth
 * shows the red packet and claims task 101 through the gold dialog, whose closing starts over.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldTimerViewTest {

    @BeforeClass
    public static void backend() {
        StartHost.backend();
    }

    /** The ring counters are static: each test starts at the first ring, whatever the order. */
    @Before
    public void firstRing() {
        ReflectionHelpers.setStaticField(GoldTimerView.class, "sCurrentCount", 1);
        ReflectionHelpers.setStaticField(GoldTimerView.class, "sCurrentProgress", 1);
    }

    @Test
    public void fiveGoldCyclesThenTheRedPacketCycle() {
        Backend backend = StartHost.backend();
        Backend.Customer customer = backend.customerFor("2", "timer-test-device");
        ImplPreferencesHelper prefs = new ImplPreferencesHelper();
        prefs.setCustomerId(customer.customerId);
        prefs.setToken(backend.issueToken(customer));
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        GoldTimerView timer = new GoldTimerView(activity);
        ((FrameLayout) activity.findViewById(R.id.vv_content)).addView(timer);
        View redPacket = timer.findViewById(R.id.lottie_red_packet);
        assertEquals(View.GONE, redPacket.getVisibility());

        // Five rings claim the timer gold (10 each); the sixth shows the red packet and ends in
        // the gold dialog of task 101 (50, doubling offered). The rings stop while it is open.
        assertTrue(passing(() -> dialog(activity) != null));
        assertEquals(View.VISIBLE, redPacket.getVisibility());
        assertTrue(passing(() -> customer.gold == 5 * 10 + 50));

        dialog(activity).getView().findViewById(R.id.iv_dialog_close).performClick();
        assertTrue(passing(() -> redPacket.getVisibility() == View.GONE));
        assertTrue(passing(() -> customer.gold == 110));
    }

    @Test
    public void theGoldDialogComesBackWhenTheActivityIsRecreated() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        GlobleDialogUtil.showGlobleDialogAllowingStateLoss(controller.get().getSupportFragmentManager(),
                GlobleDialogEnum.GOLD_RESULT, "50金币", null);
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = dialog(controller.get()).getView().findViewById(R.id.tv_dialog_title);
        assertEquals("恭喜获得50金币", title.getText().toString());
    }

    @Test
    public void aFailedGoldClaimStartsTheNextRing() {
        Backend backend = StartHost.backend();
        Backend.Customer customer = backend.customerFor("2", "timer-fail-device");
        ImplPreferencesHelper prefs = new ImplPreferencesHelper();
        prefs.setCustomerId(customer.customerId);
        prefs.setToken(backend.issueToken(customer));
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        GoldTimerView timer = new GoldTimerView(activity);
        ((FrameLayout) activity.findViewById(R.id.vv_content)).addView(timer);
        String finish = "POST /walkingapigateway/activity/task/finish";
        String receive = "POST /walkingapigateway/activity/task/gold/receive";

        // A refused task, and then refused gold, still starts the next ring, whose end asks again
        // (of three rings one at most is the red-packet ring, which always started over).
        try {
            int finishes = backend.count(finish);
            backend.route("POST", "/walkingapigateway/activity/task/finish", call -> Backend.fail("500", "busy"));
            assertTrue(passing(() -> backend.count(finish) >= finishes + 3));
            new TaskArea().register(backend);
            int receives = backend.count(receive);
            backend.route("POST", "/walkingapigateway/activity/task/gold/receive", call -> Backend.fail("500", "busy"));
            assertTrue(passing(() -> backend.count(receive) >= receives + 3));
        } finally {
            new TaskArea().register(backend);
        }
    }

    /** Lets real time (network) and the main looper's clock (1 s steps) run until the condition holds. */
    private static boolean passing(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            StartHost.waitFor(() -> false, 20);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        return condition.getAsBoolean();
    }

    private static GlobleGoldDialog dialog(TestActivity activity) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(GlobleGoldDialog.class.getSimpleName());
        return f instanceof GlobleGoldDialog && f.getView() != null ? (GlobleGoldDialog) f : null;
    }
}
