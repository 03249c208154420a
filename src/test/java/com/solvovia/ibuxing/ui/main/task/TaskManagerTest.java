/*
 * Drives TaskManager against a Backend that StartHost provides. The customer's id and a
 * backend-issued token are stored through ImplPreferencesHelper before any request is made. The
 * first test loads the task list and then follows a one-off task (45) and a repeatable task (100)
 * through TaskStateCache states and the customer's gold, including a refused second claim. The
 * other two tests bind TaskAdapter rows directly: ad rows of four view types must each show their
 * own ad position, and a sport row whose child is replaced must drop the old countdown.
 * Asynchronous results land in AtomicReferences that StartHost.waitFor polls.
 */
package com.solvovia.ibuxing.ui.main.task;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.appdsn.commoncore.http.callback.ApiCallback;
import com.appdsn.commoncore.http.exception.ApiException;
import com.appdsn.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.appdsn.commoncore.widget.xrecyclerview.MultiRecyclerAdapter;
import com.appdsn.commoncore.widget.xrecyclerview.XRecyclerView;
import com.solvovia.backend.Backend;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.host.StartHost;
import com.solvovia.ibuxing.task.TaskStateCache;
import com.solvovia.ibuxing.ui.main.task.entity.TaskGoldInfo;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemAdInfo;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemAdThreeInfo;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemAdTwoInfo;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemBaseInfo;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemSportChildInfo;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemSportInfo;
import com.solvovia.ibuxing.utils.prefs.ImplPreferencesHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Task states through TaskManager against the backend stand-in: todo, receivable, received. */
@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    /**
     * Starts the backend once before any test in the class runs; the test method calls
     * StartHost.backend() again to get a Backend to work with.
     */
    @BeforeClass
    public static void backend() {
        StartHost.backend();
    }

    @Test
    public void tasksMoveFromTodoToReceivableToReceived() {
        Backend backend = StartHost.backend();
        // The device id is one that no other test here passes, and the gold asserted later is read
        // from this Customer object.
        Backend.Customer customer = backend.customerFor("2", "task-test-device");
        ImplPreferencesHelper prefs = new ImplPreferencesHelper();
        prefs.setCustomerId(customer.customerId);
        prefs.setToken(backend.issueToken(customer));
        TaskManager tasks = TaskManager.getInstance();

        // Stays null until the list arrives; onError leaves it null, so the wait below then fails
        // after 5000 ms.
        AtomicReference<List<TaskItemBaseInfo>> rows = new AtomicReference<>();
        tasks.getTaskList(new TaskListener() {
            @Override
            public void onError() {
            }

            @Override
            public void onSuccess(List<TaskItemBaseInfo> list) {
                rows.set(list);
            }
        });
        assertTrue(StartHost.waitFor(() -> rows.get() != null, 5000));
        // After the list has loaded, task 45 counts as pending for this customer.
        assertTrue(tasks.hasTask("45"));

        // Body data: finish and claim in one go; the task is then received and no longer pending.
        AtomicReference<TaskGoldInfo> gold = new AtomicReference<>();
        // completeTask finishes and claims in one call; the callback records only success, so a
        // failure leaves gold null and the wait fails.
        tasks.completeTask("45", callback(gold));
        assertTrue(StartHost.waitFor(() -> gold.get() != null, 5000));
        assertEquals(200, gold.get().goldNum);
        assertEquals(TaskStateCache.STATE_RECEIVED, TaskStateCache.getTaskState("45"));
        assertFalse(tasks.hasTask("45"));
        assertEquals(200, customer.gold);

        // A repeatable task: finished it waits to be claimed, claimed it is to do again.
        AtomicReference<Boolean> finished = new AtomicReference<>();
        // requestTask only finishes task 100, so the cache then holds it as receivable, not as
        // received.
        tasks.requestTask("100", new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                finished.set(true);
            }

            @Override
            public void onFailure(ApiException e, String path, String message) {
                finished.set(false);
            }
        });
        assertTrue(StartHost.waitFor(() -> finished.get() != null, 5000));
        assertEquals(TaskStateCache.STATE_RECEIVABLE, TaskStateCache.getTaskState("100"));
        // One callback serves both claims of task 100: timerGold takes the gold of the accepted
        // claim, failed takes the message of the refused one. Because timerGold is already set
        // when the second claim runs, that claim is checked by waiting on failed instead.
        AtomicReference<String> failed = new AtomicReference<>();
        AtomicReference<TaskGoldInfo> timerGold = new AtomicReference<>();
        TaskCallback claim = new TaskCallback() {
            @Override
            public void onSuccess(TaskGoldInfo goldInfo) {
                timerGold.set(goldInfo);
            }

            @Override
            public void onDialogClose() {
            }

            @Override
            public void onFailed(String code, String msg) {
                failed.set(msg);
            }
        };
        tasks.receiveReward("100", claim);
        assertTrue(StartHost.waitFor(() -> timerGold.get() != null, 5000));
        assertEquals(TaskStateCache.STATE_TODO, TaskStateCache.getTaskState("100"));

        // Claiming again before finishing is refused by the server and reported as failed.
        tasks.receiveReward("100", claim);
        assertTrue(StartHost.waitFor(() -> failed.get() != null, 5000));
        assertNotNull(failed.get());
        // 200 from task 45 plus 10 from the one accepted claim of task 100 gives 210; the refused
        // claim added nothing.
        assertEquals(210, customer.gold);
    }

    /** Ad rows of each of the four ad types load the slot that the row carries. */
    @Test
    public void adRowsOfEachAdTypeLoadTheirOwnSlot() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<TaskItemBaseInfo> rows = new ArrayList<>();
        rows.add(new TaskItemAdInfo("adpos_one"));
        rows.add(new TaskItemAdTwoInfo("adpos_two"));
        rows.add(new TaskItemAdThreeInfo("adpos_three"));
        // An anonymous subclass of the single-position ad row that reports TYPE_ADS_FOUR, so the
        // fourth row reaches the adapter's fourth ad view type.
        rows.add(new TaskItemAdInfo("adpos_four") {
            @Override
            public int getItemType() {
                return TaskAdapter.TYPE_ADS_FOUR;
            }
        });
        TaskAdapter adapter = new TaskAdapter(host, rows);
        List<ViewGroup> containers = new ArrayList<>();
        // Each row is created and bound by hand with a FrameLayout as parent, with no RecyclerView
        // involved. Each holder's itemView is kept as the container its ad loads into.
        for (int i = 0; i < rows.size(); i++) {
            CommonViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            containers.add((ViewGroup) holder.itemView);
        }
        // Only the fourth container is polled. The loop below then reads child 0 of every
        // container as a TextView.
        assertTrue(StartHost.waitFor(() -> containers.get(3).getChildCount() > 0, 5000));
        for (int i = 0; i < rows.size(); i++) {
            String text = ((TextView) containers.get(i).getChildAt(0)).getText().toString();
            // Each text must start with "广告 ", then the row's own adPosition, then a space, so
            // each row shows its own slot and not a neighbour's. The text itself is the failure
            // message.
            assertTrue(text, text.startsWith("广告 " + ((TaskItemAdInfo) rows.get(i)).adPosition + " "));
        }
    }

    /** A sport row rebound with another task shows that task, not the countdown of the one before. */
    @Test
    @SuppressWarnings("unchecked")
    public void aReboundSportRowDropsTheCountdownOfItsLastTask() {
        // A FragmentActivity with a real XRecyclerView as its content, so the sport card lays out
        // its nested RecyclerView of children.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TaskItemSportInfo card = new TaskItemSportInfo();
        card.dailyInfoList.add(sport("run", 2));
        XRecyclerView list = new XRecyclerView(host);
        host.setContentView(list);
        list.setAdapter(new TaskAdapter(host, Collections.<TaskItemBaseInfo>singletonList(card)));
        // Waits until the outer list has a child and that child, the nested sport list, has a row
        // of its own.
        assertTrue(StartHost.waitFor(() -> list.getChildCount() > 0 && ((RecyclerView) list.getChildAt(0)).getChildCount() > 0, 5000));
        RecyclerView sports = (RecyclerView) list.getChildAt(0);
        TextView button = sports.getChildAt(0).findViewById(R.id.tvDoTask);
        // A state 2 child with sportTime 600 and thisTime now shows a two-digit mm:ss countdown on
        // the button.
        assertTrue(button.getText().toString().matches("\\d\\d:\\d\\d"));

        ((MultiRecyclerAdapter<TaskItemSportChildInfo>) sports.getAdapter()).setData(Collections.singletonList(sport("walk", 1)));
        assertTrue(StartHost.waitFor(() -> "去完成".equals(button.getText().toString()), 5000));
        // The same TextView is reused for the new child, so a countdown left over from the old
        // child could still write to it.
        assertSame(button, sports.getChildAt(0).findViewById(R.id.tvDoTask));
        // Runs three seconds of main-looper time, in which a leftover countdown would tick and
        // bring back mm:ss text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("去完成", button.getText().toString());
    }

    /**
     * Builds a child that is both the first and the last item. The countdown shown for state 2
     * depends on its sportTime and thisTime.
     */
    private static TaskItemSportChildInfo sport(String id, int state) {
        TaskItemSportChildInfo sport = new TaskItemSportChildInfo();
        sport.sportId = id;
        sport.title = id;
        sport.state = state;
        sport.sportTime = 600;
        sport.thisTime = System.currentTimeMillis();
        sport.isFirstItem = true;
        sport.isLastItem = true;
        return sport;
    }

    /**
     * Records only success; a failure leaves the reference null, so the waiting assert fails.
     */
    private static ApiCallback<TaskGoldInfo> callback(AtomicReference<TaskGoldInfo> into) {
        return new ApiCallback<TaskGoldInfo>() {
            @Override
            public void onSuccess(TaskGoldInfo data) {
                into.set(data);
            }

            @Override
            public void onFailure(ApiException e, String path, String message) {
            }
        };
    }
}
