/*
 * Robolectric tests of TodayStepService. Shadow step counter or accelerometer events drive its
 * counting, and the tests check the stored records, the count exposed through the LocalBinder, the
 * notification text, uploads to the Backend, boot start, day rollover, and behavior after destroy
 * or a gateway error page. startService registers a shadow sensor of the requested type before
 * creating the service; logIn stores a customer id and token so that uploads are allowed. Looper
 * time is advanced by idling, while network results, which arrive on other threads, are polled
 * with StartHost.waitFor.
 */
package com.solvovia.ibuxing;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvovia.backend.Backend;
import com.solvovia.ibuxing.app.EnvConfig;
import com.solvovia.ibuxing.host.StartHost;
import com.solvovia.ibuxing.step.lib.TodayStepService;
import com.solvovia.ibuxing.step.notify.StepNotifyListener;
import com.solvovia.ibuxing.step.utils.TodayStepData;
import com.solvovia.ibuxing.ui.main.bean.BallRewardBean;
import com.solvovia.ibuxing.utils.prefs.ImplPreferencesHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: the step service counts, stores, uploads and notifies steps. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.solvovia.ibuxing.step")
public class StepServiceTest {
    /**
     * Request line the Backend counts for step uploads; comparing counts before and after an
     * action shows whether an upload happened.
     */
    private static final String REPORT = "POST /walkingapigateway/user/user-steps/report";
    private Backend backend;
    private Application app;
    private ShadowSensorManager sensors;
    private TodayStepService.LocalBinder binder;

    @BeforeClass
    public static void startBackend() {
        StartHost.backend();
    }

    @Before
    public void setUp() {
        backend = StartHost.backend();
        app = RuntimeEnvironment.getApplication();
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
    }

    private Backend.Customer logIn() {
        // The nanoTime suffix keeps repeated logins from reusing a device id.
        Backend.Customer customer = backend.customerFor("2", "device-" + System.nanoTime());
        new ImplPreferencesHelper().setCustomerId(customer.customerId);
        new ImplPreferencesHelper().setToken(backend.issueToken(customer));
        return customer;
    }

    private TodayStepService startService(int sensorType) {
        // Registered before the service is built, so the service can find a sensor of this type.
        sensors.addSensor(ShadowSensor.newInstance(sensorType));
        TodayStepService service = Robolectric.buildService(TodayStepService.class).create().startCommand(0, 1).get();
        // Kept in a field so tests read steps and records through the binder, as a bound client
        // would.
        binder = (TodayStepService.LocalBinder) service.onBind(null);
        // As the step tab does once bound.
        service.setStepUpdateListener(new StepNotifyListener() {
            @Override public void onState(int state) { }
            @Override public void onProgress(int progress) { }
        });
        return service;
    }

    private void counterEvent(float total) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)).setValues(new float[]{total}).build());
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private String notificationText(int id) {
        // Inflates the notification's RemoteViews into a throwaway FrameLayout and reads one
        // TextView; the notification is looked up by id 1000.
        TextView text = shadowOf(notificationManager()).getNotification(1000).contentView.apply(app, new FrameLayout(app)).findViewById(id);
        return text.getText().toString();
    }

    @Test
    public void sensorStepsGoToSqliteUploadAndNotification() throws Exception {
        Backend.Customer customer = logIn();
        startService(Sensor.TYPE_STEP_COUNTER);
        // Cumulative totals 10, 20, 30 are expected to end at 30 steps on the first day; after a
        // day change the first total instead becomes the base, as the rollover test shows.
        counterEvent(10);
        counterEvent(20);
        counterEvent(30);
        // 15 s without events is expected to close the walk and store it as one record.
        idle(15);
        List<TodayStepData> records = binder.getTodayStepDataList();
        assertEquals(1, records.size());
        assertEquals(30, records.get(0).getStep());
        assertEquals(30, binder.getSteps());
        assertEquals("30 步  0.02 公里", notificationText(R.id.tv_title));
        // The upload reaches the backend, whose claimable coins the notification then shows.
        assertTrue(StartHost.waitFor(() -> Integer.valueOf(30).equals(customer.values.get("steps.reported")), 5000));
        // startSync triggers the reward fetch; the notification is then expected to show the
        // claimable coins.
        binder.startSync();
        assertTrue(StartHost.waitFor(() -> "可领取3金币".equals(notificationText(R.id.tv_change_coin)), 5000));
        // Tapping the notification reaches MainActivity through NotifyBroadcast.
        notificationManager().getActiveNotifications()[0].getNotification().contentIntent.send();
        idle(1);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals("com.solvovia.ibuxing.ui.main.activity.MainActivity", main.getComponent().getClassName());
        // The extras MainActivity is expected to receive: a flag under the key as spelled here,
        // and the ball bean whose coins were shown.
        assertEquals("1", main.getStringExtra("broadcas"));
        assertEquals(3, ((BallRewardBean.DataBean.BallBean) main.getSerializableExtra("ballbean")).getGoldAmount());
    }

    @Test
    public void bootStartsTheService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(1);
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!TodayStepService.class.getName().equals(started.getComponent().getClassName()));
        assertTrue(started.getBooleanExtra(TodayStepService.EXTRA_BOOT, false));
    }

    @Test
    public void stepsAreUploadedOnlyWhileLoggedIn() throws Exception {
        startService(Sensor.TYPE_STEP_COUNTER);
        int reports = backend.count(REPORT);
        counterEvent(10);
        counterEvent(20);
        idle(6);
        // A real-time pause gives any upload that was sent off the main thread time to reach the
        // Backend before counting.
        Thread.sleep(500);
        assertEquals(reports, backend.count(REPORT));
        Backend.Customer customer = logIn();
        // After login, the next event is expected to upload the full total of 40.
        counterEvent(40);
        idle(6);
        assertTrue(StartHost.waitFor(() -> Integer.valueOf(40).equals(customer.values.get("steps.reported")), 5000));
    }

    @Test
    public void newDayStartsAtZeroWithoutRecords() {
        logIn();
        startService(Sensor.TYPE_STEP_COUNTER);
        counterEvent(10);
        counterEvent(30);
        idle(15);
        // Advancing the clock a day and broadcasting TIME_CHANGED is how the service is made to
        // see a new date.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        idle(6);
        assertEquals(0, binder.getSteps());
        assertEquals(0, binder.getTodayStepDataList().size());
        assertEquals("0 步  0.00 公里", notificationText(R.id.tv_title));
        counterEvent(40);
        counterEvent(45);
        // After rollover the first total, 40, becomes the base, so 45 counts as 5 steps.
        assertEquals(5, binder.getSteps());
    }

    @Test
    public void withoutStepCounterTheAccelerometerCountsPeaks() {
        startService(Sensor.TYPE_ACCELEROMETER);
        long t = 0;
        // 3 s of small shaking, then 3 s of walking at 2 steps a second, sampled at 20 Hz.
        for (int i = 0; i < 120; i++, t += 50_000_000L) {
            // The first 60 samples swing ±0.5 around gravity and the last 60 swing ±3; only the
            // larger swing should count, giving 3 s × 2 peaks per second = 6 steps.
            float swing = i < 60 ? 0.5f : 3f;
            float g = 9.81f + swing * (float) Math.sin(2 * Math.PI * 2 * i / 20.0);
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[]{0, 0, g}).setTimestamp(t).build());
        }
        assertEquals(6, binder.getSteps());
    }

    @Test
    public void eachWalkIsOneRecord() {
        startService(Sensor.TYPE_STEP_COUNTER);
        counterEvent(10);
        counterEvent(20);
        idle(15);
        counterEvent(25);
        counterEvent(35);
        idle(15);
        List<TodayStepData> records = binder.getTodayStepDataList();
        assertEquals(2, records.size());
        // Each record holds the day's total at the end of its walk: 20 after the first, 35 after
        // the second.
        assertEquals(20, records.get(0).getStep());
        assertEquals(35, records.get(1).getStep());
        // The second walk's start time, stored as a string, must come after the first walk's end
        // time.
        assertTrue(Long.parseLong(records.get(1).getDate()) > records.get(0).getEnDate());
    }

    @Test
    public void aGatewayErrorPageClearsTheCoins() {
        Backend.Customer customer = logIn();
        startService(Sensor.TYPE_STEP_COUNTER);
        counterEvent(10);
        counterEvent(20);
        counterEvent(30);
        idle(6);
        assertTrue(StartHost.waitFor(() -> Integer.valueOf(30).equals(customer.values.get("steps.reported")), 5000));
        binder.startSync();
        assertTrue(StartHost.waitFor(() -> "可领取3金币".equals(notificationText(R.id.tv_change_coin)), 5000));
        // Serves an HTML 502 page for the coin query under a separate path prefix, then points the
        // gateway there so only this sync reaches it.
        backend.page("/errorpage/user/gold-coin/getDrumGold", call -> "<html>502 Bad Gateway</html>");
        String gateway = EnvConfig.gatewayUrl;
        EnvConfig.gatewayUrl = backend.url() + "/errorpage/";
        try {
            binder.startSync();
            // The unparseable reply is expected to clear the coin text rather than keep showing 3
            // coins.
            assertTrue(StartHost.waitFor(() -> "".equals(notificationText(R.id.tv_change_coin)), 5000));
        } finally {
            // The gateway is static and shared by the other tests, so it is restored even when the
            // assertion fails.
            EnvConfig.gatewayUrl = gateway;
        }
    }

    @Test
    public void aDestroyedServiceNoLongerCountsRefreshesOrUploads() throws Exception {
        logIn();
        TodayStepService service = startService(Sensor.TYPE_STEP_COUNTER);
        counterEvent(10);
        counterEvent(20);
        // Destroyed directly, while the shadow manager can still deliver sensor events.
        service.onDestroy();
        int reports = backend.count(REPORT);
        counterEvent(30);
        idle(6);
        Thread.sleep(500);
        // The binder still answers after destroy and must report the 20 counted before it.
        assertEquals(20, binder.getSteps());
        assertEquals(reports, backend.count(REPORT));
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        idle(1);
        // A date change after destroy must not reset the count either.
        assertEquals(20, binder.getSteps());
    }

    @Test
    @Config(qualifiers = "de")
    public void stepsAreUploadedWhereTheDecimalMarkIsAComma() {
        Backend.Customer customer = logIn();
        startService(Sensor.TYPE_STEP_COUNTER);
        counterEvent(10);
        counterEvent(20);
        idle(6);
        // Under the de qualifier the decimal mark is a comma; an upload must still reach the
        // Backend.
        assertTrue(StartHost.waitFor(() -> Integer.valueOf(20).equals(customer.values.get("steps.reported")), 5000));
    }
}
