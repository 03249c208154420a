/*
 * Checks SignInDialog shown from a TestActivity: day labels coloured by the streak, the award
 * title, and the double-award request when offline or when closed early. It also checks the
 * highlight and size ranges of RichTextView. Errors that would reach RxJava's global handler are
 * collected in a list, so a test can require that none escaped. tearDown removes that handler and
 * puts the backend back online.
 */
package com.solvovia.ibuxing.ui.main.dialog;

import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvovia.backend.Backend;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.host.StartHost;
import com.solvovia.ibuxing.ui.TestActivity;
import com.solvovia.ibuxing.ui.main.bean.SignInAwardBean;
import com.solvovia.ibuxing.ui.main.bean.SignInResultBean;
import com.solvovia.ibuxing.ui.main.widget.RichTextView;
import com.solvovia.ibuxing.utils.prefs.ImplPreferencesHelper;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
        // A streak of three days with sign state "1".
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        SignInResultBean.SignInResult result = new SignInResultBean.SignInResult();
        result.setCtuSignDays(3);
        result.setSignState("1");
        SignInDialog dialog = new SignInDialog(result);
        // The awards for days 1 to 7 are 10 to 70, so the title shows day 3's value, 30.
        dialog.setAwards(new Gson().fromJson("{\"data\":[{\"day\":1,\"value\":\"10\"},{\"day\":2,\"value\":\"20\"},"
                + "{\"day\":3,\"value\":\"30\"},{\"day\":4,\"value\":\"40\"},{\"day\":5,\"value\":\"50\"},"
                + "{\"day\":6,\"value\":\"60\"},{\"day\":7,\"value\":\"70\"}]}", SignInAwardBean.class).data);
        dialog.show(activity.getSupportFragmentManager(), "sign");
        // Running the main looper creates and fills the dialog's view before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        int[] ids = {R.id.tvSign1, R.id.tvSign2, R.id.tvSign3, R.id.tvSign4, R.id.tvSign5, R.id.tvSign6, R.id.tvSign7};
        for (int i = 0; i < 7; i++) {
            TextView day = dialog.getView().findViewById(ids[i]);
            assertEquals((i + 1) + "天", day.getText().toString());
            // Days 1 to 3 (i below 3) are grey #999999, and the rest are #333333.
            assertEquals("day " + (i + 1), i < 3 ? Color.parseColor("#999999") : Color.parseColor("#333333"), day.getCurrentTextColor());
        }
        assertEquals("恭喜获得30金币", ((TextView) dialog.getView().findViewById(R.id.tv_signin_title)).getText().toString());
        assertEquals("已连续签到3天,连续7天可得神秘宝箱", ((TextView) dialog.getView().findViewById(R.id.tv_signTip)).getText().toString());
    }

    /**
     * DOUBLE_PATH is the backend count key; DOUBLE_LOG is the tag read through ShadowLog.
     */
    private static final String DOUBLE_PATH = "POST /walkingapigateway/user/user-sign/award-double";
    private static final String DOUBLE_LOG = "xnad-user/user-sign/award-double";

    @After
    public void tearDown() {
        // Undoes what a test changed, so later tests get an online backend and RxJava's default
        // error handling.
        StartHost.backend().offline = false;
        RxJavaPlugins.setErrorHandler(null);
    }

    /** Shows the dialog for a streak of three days; errors that reach RxJava's global handler go into the list. */
    private static SignInDialog show(TestActivity activity, List<Throwable> crashes) {
        // Set before show, so errors raised while the dialog appears are captured as well.
        RxJavaPlugins.setErrorHandler(crashes::add);
        SignInResultBean.SignInResult result = new SignInResultBean.SignInResult();
        result.setCtuSignDays(3);
        result.setSignState("1");
        SignInDialog dialog = new SignInDialog(result);
        dialog.show(activity.getSupportFragmentManager(), "sign");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void aFailedDoubleAwardIsLoggedNotThrown() {
        // With the backend offline the double-award request fails; it must leave an entry under
        // DOUBLE_LOG and nothing in crashes.
        StartHost.backend().offline = true;
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        SignInDialog dialog = show(Robolectric.buildActivity(TestActivity.class).setup().get(), crashes);
        dialog.getView().findViewById(R.id.rlClcik).performClick();
        assertTrue(StartHost.waitFor(() -> !ShadowLog.getLogsForTag(DOUBLE_LOG).isEmpty(), 5000));
        assertEquals(0, crashes.size());
    }

    @Test
    public void closingBeforeTheDoubleAwardArrivesLeavesTheAnswerAlone() throws InterruptedException {
        Backend backend = StartHost.backend();
        // A new customer on each run, keyed by nanoTime, already signed today with three days and
        // state "1", and logged in with its id and an issued token.
        Backend.Customer customer = backend.customerFor("2", "sign-device-" + System.nanoTime());
        customer.values.put("signDate", LocalDate.now().toString());
        customer.values.put("signDays", 3);
        customer.values.put("signState", "1");
        new ImplPreferencesHelper().setCustomerId(customer.customerId);
        new ImplPreferencesHelper().setToken(backend.issueToken(customer));
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        SignInDialog dialog = show(activity, crashes);
        // The reward video plays and rewards; once the server has the request, the user closes
        // the dialog before the answer is handled on the main thread.
        int requests = backend.count(DOUBLE_PATH);
        dialog.getView().findViewById(R.id.rlClcik).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Polls for up to 250 × 20 ms = 5 s until the backend has received the double-award
        // request.
        for (int i = 0; i < 250 && backend.count(DOUBLE_PATH) == requests; i++) {
            Thread.sleep(20);
        }
        // Closes the dialog before the answer is handled, and executePendingTransactions removes
        // the fragment at once.
        dialog.getView().findViewById(R.id.iv_dialog_close).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        StartHost.waitFor(() -> false, 1000);
        // The server has applied the request (state "3"), yet the client raised no error and
        // logged nothing under DOUBLE_LOG.
        assertEquals("3", customer.values.get("signState"));
        assertEquals(0, crashes.size());
        assertEquals(0, ShadowLog.getLogsForTag(DOUBLE_LOG).size());
    }

    @Test
    public void highlightsFollowTheCurrentText() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Built in code, without attributes.
        RichTextView built = new RichTextView(activity);
        // In this text the highlight from 4 to 6 covers the two digits; the text must stay the
        // same and the span must start at 4.
        built.setText("恭喜获得30金币");
        built.setHighlightScope(4, 6, Color.RED);
        assertEquals("恭喜获得30金币", built.getText().toString());
        assertEquals(4, highlightStart(built));
        // Inflated empty, its text set later: the dialog's tip.
        RichTextView tip = show(activity, new CopyOnWriteArrayList<>()).getView().findViewById(R.id.tv_signTip);
        tip.setHighlightScope(5, 7, Color.RED);
        assertEquals("已连续签到3天,连续7天可得神秘宝箱", tip.getText().toString());
        assertEquals(5, highlightStart(tip));
    }

    @Test
    public void aSizeRangePastTheTextIsSkipped() {
        RichTextView view = new RichTextView(Robolectric.buildActivity(TestActivity.class).setup().get());
        view.setText("30金币");
        // The range from 1 to 10 runs past the 5-character text; the text stays unchanged and no
        // exception is thrown.
        view.setChangeSizeScope(1, 10, 40);
        assertEquals("30金币", view.getText().toString());
    }

    /**
     * Start of the only ForegroundColorSpan, or -1 when there are none or several.
     */
    private static int highlightStart(TextView view) {
        Spanned text = (Spanned) view.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        return spans.length == 1 ? text.getSpanStart(spans[0]) : -1;
    }
}
