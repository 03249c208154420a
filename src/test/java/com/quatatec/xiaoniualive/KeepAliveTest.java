/*
 * Robolectric tests for the keep-alive module. They check that app start launches the front-desk
 * music service, the window service and a scheduled job; that music plays and pauses on its
 * interval; that the window activity follows screen off and on; the notification channel;
 * main-process detection; and how the play interval is chosen. startedServices drains the shadow's
 * queue of started services, so each read sees only services started since the last drain. setUp
 * resets the ScreenManager singleton and makes every media source report a one-second length.
 */
package com.quatatec.xiaoniualive;

import android.app.ActivityManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Process;

import com.quatatec.xiaoniualive.activity.WindowActivity;
import com.quatatec.xiaoniualive.config.MusicPlayIntervalMould;
import com.quatatec.xiaoniualive.service.FrontDeskService;
import com.quatatec.xiaoniualive.service.JobService;
import com.quatatec.xiaoniualive.service.WindowService;
import com.quatatec.xiaoniualive.utils.ProcessUtils;
import com.quatatec.xiaoniualive.utils.ScreenManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing the static instance keeps each test from seeing a ScreenManager left over from
        // an earlier one.
        ReflectionHelpers.setStaticField(ScreenManager.class, "instance", null);
        // Host side: the silent placeholder plays for one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private List<Intent> startedServices() {
        List<Intent> list = new ArrayList<>();
        // getNextStartedService removes each intent it returns, so this loop empties the queue.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) list.add(i);
        return list;
    }

    private Intent started(List<Intent> services, Class<?> type) {
        // Returns null when no service of that class was started; the callers then fail on an
        // assertion or on a null dereference.
        for (Intent i : services) if (i.getComponent().getClassName().equals(type.getName())) return i;
        return null;
    }

    @Test
    public void appStartKeepsAliveAndWindowFollowsTheScreen() {
        // Nothing is started here: the services and job are expected to have been queued when the
        // test application was created.
        List<Intent> services = startedServices();
        Intent frontDesk = started(services, FrontDeskService.class);
        assertEquals(MusicPlayIntervalMould.ONE_MINUTE.interval, frontDesk.getLongExtra(FrontDeskService.EXTRA_MUSIC_PLAY_INTERVAL, 0));
        assertNotNull(started(services, WindowService.class));
        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        assertEquals(JobService.class.getName(), jobs.get(0).getService().getClassName());

        // Built with the intent the app itself sent, so the service reads the same interval extra.
        FrontDeskService service = Robolectric.buildService(FrontDeskService.class, frontDesk).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        MediaPlayer player = ReflectionHelpers.getField(service, "mediaPlayer");
        assertTrue(player.isPlaying());
        // With the one-second media length set in setUp, 1.5 s of looper time runs past the end of
        // playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(player.isPlaying());
        // One more full interval of looper time is expected to bring the next play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MusicPlayIntervalMould.ONE_MINUTE.interval));
        assertTrue(player.isPlaying());

        WindowService window = Robolectric.buildService(WindowService.class).create().get();
        assertNotNull(shadowOf(window).getLastForegroundNotification());
        // Clears earlier starts, so the next activity read is the one caused by screen off.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcast delivery runs on the main looper, so it is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WindowActivity.class.getName(), opened.getComponent().getClassName());
        WindowActivity activity = Robolectric.buildActivity(WindowActivity.class, opened).setup().get();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void frontDeskNotificationHasAChannelWhenTargetingSdk26() {
        // A target SDK of 26 selects the branch where the foreground notification must carry a
        // channel id.
        app.getApplicationInfo().targetSdkVersion = 26;
        FrontDeskService service = Robolectric.buildService(FrontDeskService.class).create().get();
        assertEquals("17", shadowOf(service).getLastForegroundNotification().getChannelId());
    }

    @Test
    public void onlyTheMainProcessCountsAsMain() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":pushcore", Process.myPid(), null);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(info));
        assertFalse(ProcessUtils.isMainProcess(app));
        info.processName = app.getPackageName();
        shadowOf(am).setProcesses(Collections.singletonList(info));
        assertTrue(ProcessUtils.isMainProcess(app));
    }

    @Test
    public void customIntervalWinsOverTheMould() {
        // Drains the services started at app creation, so get(0) below is the one started by
        // buildAndStart.
        startedServices();
        // With the job and window disabled, the front-desk service should be the only start; the
        // TWO_MINUTE mould must yield 120000 ms.
        Alive.with(app).setIntervalMould(MusicPlayIntervalMould.TWO_MINUTE).setJobEnabled(false).setWindowEnabled(false).buildAndStart();
        assertEquals(120000L, startedServices().get(0).getLongExtra(FrontDeskService.EXTRA_MUSIC_PLAY_INTERVAL, 0));
        // Same mould with a custom 5000 ms interval: the custom value must take precedence.
        Alive.with(app).setIntervalMould(MusicPlayIntervalMould.TWO_MINUTE).setCustomInterval(5000).setJobEnabled(false).setWindowEnabled(false).buildAndStart();
        assertEquals(5000L, startedServices().get(0).getLongExtra(FrontDeskService.EXTRA_MUSIC_PLAY_INTERVAL, 0));
    }
}
