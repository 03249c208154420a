/*
 * Runs step counting as a foreground service whose ongoing notification shows steps and
 * kilometres. onCreate builds the notification and starts a reward-coin poll. Each onStartCommand
 * picks the step counter sensor, or the accelerometer when that is absent, and restarts a
 * five-second refresh that rewrites the title and reports steps. Counts arrive through
 * stepListener, which keeps the static stepCount; on a rise it tells the bound listener, writes
 * the current run's record and pushes back the run end by ten seconds. isRunning, startTime and
 * startStep describe that run and decide whether uploadSteps reports and at what speed.
 */
package com.solvovia.ibuxing.step.lib;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.app.EnvConfig;
import com.solvovia.ibuxing.step.notify.NotificationHelper;
import com.solvovia.ibuxing.step.notify.StepNotifyListener;
import com.solvovia.ibuxing.step.utils.DateUtils;
import com.solvovia.ibuxing.step.utils.StepJsonUtils;
import com.solvovia.ibuxing.step.utils.TodayStepData;
import com.solvovia.ibuxing.step.utils.WakeLockUtils;
import com.solvovia.ibuxing.ui.main.bean.BallRewardBean;
import com.solvovia.ibuxing.utils.AndroidUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TodayStepService extends Service implements Handler.Callback {
    /**
     * Read into isSeparate and passed to StepCounterListener, whose first publish then resets the
     * day even when the date is unchanged.
     */
    public static final String EXTRA_SEPARATE = "intent_name_0_separate";
    /**
     * Put by TodayStepBootCompleteReceiver; read into isBoot on each start and passed to
     * StepCounterListener.
     */
    public static final String EXTRA_BOOT = "intent_name_boot";
    public static final String EXTRA_STEP_INIT = "intent_step_init";
    private static final int NOTIFICATION_ID = 1000;
    private static final int DEFAULT_STEP = 0;
    private static final int DEFAULT_OFFSET = 0;

    private static final int MSG_SAVE = 0;
    private static final int MSG_REFRESH = 2;
    /**
     * Period of the MSG_REFRESH loop on mainHandler.
     */
    private static final int REFRESH_DELAY_MS = 5_000;
    private static final String CHANNEL_ID = "stepChannelId";
    /**
     * Set only in notifyDataChanged, so with no listener attached no run starts and timed uploads
     * are skipped. MSG_SAVE clears it.
     */
    private boolean isRunning;
    /**
     * Static, so the last count outlives a service instance within the same process and seeds the
     * notification in onCreate.
     */
    private static int stepCount = DEFAULT_STEP;
    private long startTime;
    /**
     * Count at the run start; uploadSteps derives distance from stepCount minus this.
     */
    private int startStep;
    private NotificationHelper notification;
    private TodayStepDao stepDao;
    private StepNotifyListener stepCallback;
    private SensorManager sensorManager;
    private AccelerometerStepCounter accelerometerCounter;
    private StepCounterListener stepCounter;
    private boolean isSeparate = false;
    private boolean isBoot = false;

    private NotificationManager notificationManager;
    /**
     * Created with the service on the main thread, so MSG_SAVE and MSG_REFRESH are handled there
     * by handleMessage below.
     */
    private final Handler mainHandler = new Handler(this);
    @Override
    public void onCreate() {
        super.onCreate();
        stepDao = TodayStepDaoFactory.getInstance(getApplicationContext());
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Must come before any refreshSteps, which leaves the title alone while notification is
        // null. It also calls startForeground, which a service started with startForegroundService
        // must do soon after the start.
        updateNotification(stepCount);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the service with a null intent, which keeps the
        // previous extras.
        if (intent != null) {
            isSeparate = intent.getBooleanExtra(EXTRA_SEPARATE, false);
            isBoot = intent.getBooleanExtra(EXTRA_BOOT, false);
        }
        syncAccelerometer(stepCount);
        refreshSteps(stepCount);
        // On a repeat start an existing counter is reused, and only its count is reread.
        startStepCounting();
        // Removing before sending keeps one pending refresh, however often the service is started
        // or bound.
        mainHandler.removeMessages(MSG_REFRESH);
        mainHandler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY_MS);
        return START_STICKY;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Posted 10 s after the last step increase (see scheduleStop). It ends the run and
            // stores its end in the run's record.
            case MSG_SAVE:
                isRunning = false;
                saveRecord(false);
                Log.d("hsc", "运动结束");
                break;
            case MSG_REFRESH:
                // Refreshes with the static count, then schedules the next tick five seconds
                // later.
                refreshSteps(stepCount);
                mainHandler.removeMessages(MSG_REFRESH);
                mainHandler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY_MS);
                break;
        }
        return false;
    }

    /**
     * 更新状态栏通知
     */
    private synchronized void updateNotification(int totalSteps) {
        // 优先使用 mipmap 下的 applogo，找不到时使用 drawable 下的 applogo
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // getIdentifier returns 0 when no mipmap of that name exists.
        int resId = getResources().getIdentifier("applogo", "mipmap", getPackageName());
        if (resId==0) {
            resId = R.drawable.applogo;
        }
        String km = StepJsonUtils.formatKm(totalSteps);
        StepJsonUtils.formatCalorie(totalSteps);
        String title = totalSteps + " 步  " + km + " 公里";
        // A new notification object is built on every call and replaces the one that refreshSteps
        // and the coin updates use.
        notification = new NotificationHelper.Builder(
                this,
                notificationManager,
                CHANNEL_ID,
                "计步器通知",
                resId
        ).setRemoteTitle(title)
                .setTicker(getString(R.string.app_name))
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setOnlyAlertOnce(true)
                .build();
        setNotificationIntent();
        notification.startForeground(this, NOTIFICATION_ID);
        notification.showNotification(NOTIFICATION_ID);
        // 获取打赏球信息
        scheduleFetch(3000);
    }
    private void setNotificationIntent() {
        PendingIntent contentIntent = null;
        try{
            // The receiver class is looked up by name. If that throws, an empty intent is used, so
            // a tap still has an intent to fire.
            Intent intent = new Intent(this, Class.forName("com.solvovia.ibuxing.ui.NotifyBroadcast"));
            intent.putExtra("ballbean", rewardBall);
            // Request code 1 with FLAG_UPDATE_CURRENT replaces the extras of the same pending
            // intent, so a tap carries the ball from the latest fetch; that is why each fetch
            // result calls this again.
            contentIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }catch (Exception ignored){
            contentIntent = PendingIntent.getBroadcast(this, 1, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        notification.setContentIntent(contentIntent);
    }
    /**
     * Gives bound clients in the same process direct access to the service and its count.
     */
    public class LocalBinder extends Binder {
        public TodayStepService getService() {
            return TodayStepService.this;
        }
        public int getSteps() {
            return stepCount;
        }
        /**
         * Zeroes the count and hands offset to StepCounterListener.applyOffset. That call can run
         * onStepRestored at once, which reports and shows the restored count before the refresh
         * with 0 here.
         */
        public void resetWithOffset(int offset) {
            stepCount = DEFAULT_STEP;
            if (stepCounter != null) {
                stepCounter.applyOffset(offset);
            }
            refreshSteps(DEFAULT_STEP);
        }
        public void startSync() {
            // Fetches at once and, with no delay, posts refreshRunnable, which fetches again and
            // restarts the 60 s loop.
            scheduleFetch(0);
        }
        /** 上报当前步数（已登录且在走路时） */
        public void uploadSteps() {
            TodayStepService.this.uploadSteps(stepCount, false);
        }
        public List<TodayStepData> getTodayStepDataList() {
            // Returns every stored record from findAll, with no date filter.
            return stepDao.findAll();
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Binding also restarts the refresh loop; each bind returns a new binder.
        mainHandler.removeMessages(MSG_REFRESH);
        mainHandler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY_MS);
        return new LocalBinder();
    }
    private void startStepCounting() {
        // TYPE_STEP_COUNTER exists from API 19 (KitKat); older devices use the accelerometer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            registerStepCounter();
        } else {
            registerAccelerometer();
        }
    }
    private void registerStepCounter() {
        if (stepCounter != null) {
            WakeLockUtils.releaseWakeLock(this);
            stepCount = stepCounter.getCurrentStep();
            refreshSteps(stepCount);
            return;
        }
        Sensor stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // The listener is created even without the sensor. Its constructor registers the time
        // receiver and at once publishes the stored count through stepListener.
        stepCounter = new StepCounterListener(getApplicationContext(), stepListener, isSeparate, isBoot);
        stepCount = stepCounter.getCurrentStep();
        if (stepSensor != null) {
            sensorManager.registerListener(stepCounter, stepSensor, SensorManager.SENSOR_DELAY_FASTEST);
        } else {
            registerAccelerometer();
        }
    }

    private void registerAccelerometer() {
        if (accelerometerCounter != null) {
            WakeLockUtils.releaseWakeLock(this);
            stepCount = accelerometerCounter.getCurrentStep();
            refreshSteps(stepCount);
            return;
        }
        Sensor acceleroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // With no accelerometer, no counter is created and stepCount stays as it was.
        if (acceleroSensor != null) {
            accelerometerCounter = new AccelerometerStepCounter(this, stepListener);
            stepCount = accelerometerCounter.getCurrentStep();
            sensorManager.registerListener(accelerometerCounter, acceleroSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }
    private StepCallback stepListener = new StepCallback() {
        @Override
        public void onStepCounted(int step) {
            // CurrStepLs holds the last published count. Example: with 120 stored, step 125 counts
            // as a rise and restarts the 10 s run-end timer; a second 125, or a lower value after
            // a reset, is only stored.
            float currStepLs = StepPreferences.getCurrStepLs(getApplicationContext());
            if (step > currStepLs) {
                StepPreferences.setCurrStepLs(getApplicationContext(), step);
                stepCount = step;
                notifyDataChanged();
                scheduleStop();
            } else {
                StepPreferences.setCurrStepLs(getApplicationContext(), step);
            }
        }

        @Override
        public void onReset() {
            // The count is zeroed before the listener is told. resetSteps then clears CurrStepLs,
            // so the next count above 0 is a rise, and deletes the stored records.
            StepPreferences.setDetectOffset(getApplicationContext(), DEFAULT_OFFSET);
            stepCount = DEFAULT_STEP;
            refreshSteps(DEFAULT_STEP);
            notifyDataChanged();
            resetSteps();
        }

        @Override
        public void onStepRestored(int step) {
            stepCount = step;
            // isFull sends the restored total even when no run is active, with the fixed speed.
            uploadSteps(step, true);
            refreshSteps(stepCount);
            Log.d("offsetStep", "mCallback==" + stepCallback);
            if (stepCallback != null) {
                stepCallback.onState(stepCount);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pending reward-ball fetches and the refresh loop, and releases the sensors and
        // the time receiver. A pending run end is still saved.
        uiHandler.removeCallbacksAndMessages(null);
        mainHandler.removeMessages(MSG_REFRESH);
        if (stepCounter != null) {
            sensorManager.unregisterListener(stepCounter);
            stepCounter.unregisterTimeReceiver();
        }
        if (accelerometerCounter != null) {
            sensorManager.unregisterListener(accelerometerCounter);
        }
        // true also removes the ongoing notification.
        stopForeground(true);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }


    /**
     * 刷新通知栏上的步数
     */
    private synchronized void refreshSteps(int steps) {
        // While logged out, neither the notification title nor the upload is updated.
        if (!AndroidUtil.isLogin()) {
            return;
        }
        if (notification != null) {
            String km = StepJsonUtils.formatKm(steps);
            StepJsonUtils.formatCalorie(steps);
            String title = steps + " 步  " + km + " 公里";
            notification.updateTitle(NOTIFICATION_ID, title);
        }
        uploadSteps(steps, false);
    }
    private void scheduleStop() {
        // Only the latest rise's timer survives: rises at 0 s and 4 s end the run at 14 s.
        mainHandler.removeMessages(MSG_SAVE);
        mainHandler.sendEmptyMessageDelayed(MSG_SAVE, 10_000);
    }

    /**
     * rise true inserts a record and false updates one. Every record of a run carries startTime as
     * its date and the current total as its step.
     */
    private void saveRecord(boolean rise) {
        TodayStepData model = new TodayStepData();
        model.setToday(getTodayDate());
        model.setDate("" + startTime);
        model.setEnDate(System.currentTimeMillis());
        model.setStep(stepCount);
        if (stepDao != null) {
            if (rise)
                stepDao.save(model);
            else stepDao.update(model);
        }
    }
    private void resetSteps() {
        // Makes the next count above 0 a rise in onStepCounted.
        StepPreferences.setCurrStepLs(getApplicationContext(), 0);
        if (stepDao != null) {
            stepDao.clearExpired();
            stepDao.clearAll();
        }
    }
    private String getTodayDate() {
        return DateUtils.formatNow("yyyy-MM-dd");
    }
    public void setStepUpdateListener(StepNotifyListener listener) {
        stepCallback = listener;
    }
    private void notifyDataChanged() {
        if (stepCallback != null) {
            Log.i("BindService", "数据更新");
            stepCallback.onProgress(stepCount);
            // First step of a run records the start time and count and inserts the run's record;
            // every step updates that one record.
            if (!isRunning) {
                startTime = System.currentTimeMillis();
                startStep = stepCount;
                isRunning = true;
                saveRecord(true);
            }
            saveRecord(false);
        }
    }
    private void syncAccelerometer(int offset) {
        if (accelerometerCounter != null) {
            accelerometerCounter.setCurrentStep(offset);
        }
    }
    /** 已登录时才上报步数 */
    private void uploadSteps(int steps,boolean isFull) {
        // Returns without a request when logged out, when no run is active unless isFull, or when
        // steps is 0.
        if (!AndroidUtil.isLogin()) return;
        if (!isRunning && !isFull) {
            return;
        }
        if (steps==0){
            return;
        }
        String url = EnvConfig.gatewayUrl + "user/user-steps/report";
        // Sent unchanged when isFull; otherwise replaced by the run's speed.
        double speed = 0.03;
        if (!isFull) {
            // Distance covers only the steps since the run started, and speed is meters per
            // second. Example: 70 m over 35 s gives 2.0. A run with no distance yet sends nothing.
            // 0.6 m a step, to the centimetre, as StepJsonUtils.formatMeters shows it.
            double distanceM = Math.round((stepCount - startStep) * 60f) / 100.0;

            // Distance uses the stepCount field, not the steps argument. Example: 117 steps since
            // the start give 7020 / 100 = 70.2 m.
            int durationSec = (int) ((System.currentTimeMillis() - startTime) / 1000);

            if (distanceM == 0) {
                return;
            }
            //如果时间为0，则视为运动了一秒钟
            if (durationSec == 0) {
                durationSec = 1;
            }

            speed = distanceM / durationSec;

        }
        HashMap<String, String> params = new HashMap<>();
        params.put("todaySteps", "" + steps);
        params.put("speed", "" + speed);
        // Gson writes the map with string values, for example {"todaySteps":"125","speed":"2.0"};
        // key order follows the HashMap.
        String paramsString = new Gson().toJson(params);
        MediaType JSON = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(JSON, paramsString);
        long timestamp = System.currentTimeMillis();
        // sign is hashByHmacSHA256 over appKey plus the timestamp sent in its own header, with
        // appSecret as the other argument, so both headers must use one timestamp value.
        Headers header = new Headers.Builder()
                .add("request-id", UUID.randomUUID().toString()) // 唯一的id，用来全局问题追查
                .add("language", "cn")   // 语言编码
                .add("request-agent", "1") // 请求来源
                .add("device-id", AndroidUtil.getDeviceID()) // 设备id
                .add("os-version", "0")  // 系统版本号
                .add("sdk-version", "" + AndroidUtil.getAndroidSDKVersion())  // SDK版本号
                .add("phone-model", AndroidUtil.getSystemModel())   // 手机型号
                .add("market", AndroidUtil.getMarketId())
                .add("app-version", AndroidUtil.getAppVersionName())     // 应用版本号
                .add("app-name", "1")        // 应用名称
                .add("app-id", EnvConfig.appKey) // 应用id
                .add("timestamp", "" + timestamp)    // 时间戳：毫秒
                .add("sign", AndroidUtil.hashByHmacSHA256(EnvConfig.appKey + timestamp, EnvConfig.appSecret))       // 签名
                .add("customer-id", AndroidUtil.getCustomerId())    // 用户id
                .add("access-token", AndroidUtil.getToken()) // 用户token
                .build();

        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url)
                .headers(header)
                .post(requestBody)
                .build();

        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .build();

        // The response is closed unread and any failure is ignored. A failed report is not retried.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
    /**
     * Fetches now, then after delayMs posts refreshRunnable. That runnable leads back here with 60
     * s, so once called, fetching repeats every minute. The pending runnable is replaced, so
     * there is one loop however often this is called.
     */
    public void scheduleFetch(int delayMs) {
        // Example: scheduleFetch(3000) from onCreate fetches at 0 s, fetches again at 3 s through
        // refreshRunnable, and then every 60 s.
        fetchRewardBall();
        uiHandler.removeCallbacks(refreshRunnable);
        uiHandler.postDelayed(refreshRunnable, delayMs);
    }

    /**
     * The last entry fetched with code exchangeStep, or null. It is the extra sent when the
     * notification is tapped, and it is written from OkHttp's callback thread.
     */
    BallRewardBean.DataBean.BallBean rewardBall;

    private void fetchRewardBall(){
        // While logged out no request is made, but the fetch loop keeps running.
        if (!AndroidUtil.isLogin()) return;
        String url = EnvConfig.gatewayUrl+"user/gold-coin/getDrumGold";
        long timestamp = System.currentTimeMillis();
        Headers header = new Headers.Builder()
                .add("request-id", UUID.randomUUID().toString()) // 唯一的id，用来全局问题追查
                .add("language", "cn")   // 语言编码
                .add("request-agent", "1") // 请求来源
                .add("device-id", AndroidUtil.getDeviceID()) // 设备id
                .add("os-version", "0")  // 系统版本号
                .add("sdk-version", ""+AndroidUtil.getAndroidSDKVersion())  // SDK版本号
                .add("phone-model", AndroidUtil.getSystemModel())   // 手机型号
                .add("market", AndroidUtil.getMarketId())
                .add("app-version", AndroidUtil.getAppVersionName())     // 应用版本号
                .add("app-name", "1")        // 应用名称
                .add("app-id", EnvConfig.appKey) // 应用id
                .add("timestamp", "" + timestamp)    // 时间戳：毫秒
                .add("sign", AndroidUtil.hashByHmacSHA256(EnvConfig.appKey + timestamp, EnvConfig.appSecret))       // 签名
                .add("customer-id", AndroidUtil.getCustomerId())    // 用户id
                .add("access-token", AndroidUtil.getToken()) // 用户token
                .build();

        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url)
                .headers(header)
                .get()
                .build();

        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .build();

        // enqueue runs the callbacks on an OkHttp worker thread, so rewardBall and the
        // notification change off the main thread.
        client.newCall(request).enqueue(new Callback() {
            // A network failure leaves rewardBall and the shown coin count as they were.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // string() reads the whole body and closes it.
                    String json = response.body().string();
                    BallRewardBean data = new Gson().fromJson(json, new TypeToken<BallRewardBean>() {
                    }.getType());
                    if (data != null && data.data!=null && data.data.drumCoinList!=null && data.data.drumCoinList.size()>0) {
                        boolean isData = false;
                        for (int i = 0; i < data.data.drumCoinList.size(); i++) {
                            // Only the first entry with code exchangeStep is used. No match, an
                            // empty list, a read failure or a body that is not JSON clears
                            // rewardBall and shows 0 coins.
                            if (TextUtils.equals("exchangeStep", data.data.drumCoinList.get(i).getCode())) {
                                rewardBall = data.data.drumCoinList.get(i);
                                isData = true;
                                notification.updateCoinCount(NOTIFICATION_ID, rewardBall.getGoldAmount());
                                setNotificationIntent();
                                break;
                            }
                        }
                        if (!isData){
                            rewardBall = null;
                            setNotificationIntent();
                            notification.updateCoinCount(NOTIFICATION_ID, 0);
                        }
                    } else {
                        rewardBall = null;
                        setNotificationIntent();
                        notification.updateCoinCount(NOTIFICATION_ID, 0);
                    }
                } catch (IOException | JsonParseException e) {
                    rewardBall = null;
                    setNotificationIntent();
                    notification.updateCoinCount(NOTIFICATION_ID, 0);
                }
            }
        });
    }
    /**
     * Runs on the main looper. Message 1, sent by onTimerTick, starts the next fetch with a 60 s
     * delay, and onDestroy clears it.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                scheduleFetch(60_000);
            }
        }
    };

    /**
     * Posted by scheduleFetch; it only sends message 1 to uiHandler.
     */
    Runnable refreshRunnable = () -> onTimerTick();
    /**
     * 定时触发：通知主线程重新拉取打赏球信息
     */
    private void onTimerTick() {
        uiHandler.sendEmptyMessage(1);
    }
}
