package com.solvovia.ibuxing.ui.main.task;

import com.appdsn.commoncore.http.callback.ApiCallback;
import com.appdsn.commoncore.http.exception.ApiException;
import com.solvovia.backend.Backend;
import com.solvovia.ibuxing.host.StartHost;
import com.solvovia.ibuxing.task.TaskStateCache;
import com.solvovia.ibuxing.ui.main.task.entity.TaskGoldInfo;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemBaseInfo;
import com.solvovia.ibuxing.utils.prefs.ImplPreferencesHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Task states through TaskManager against the backend stand-in: todo, receivable, received. */
@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    @BeforeClass
    public static void backend() {
        StartHost.backend();
    }

    @Test
    public void tasksMoveFromTodoToReceivableToReceived() {
        Backend backend = StartHost.backend();
        Backend.Customer customer = backend.customerFor("2", "task-test-device");
        ImplPreferencesHelper prefs = new ImplPreferencesHelper();
        prefs.setCustomerId(customer.customerId);
        prefs.setToken(backend.issueToken(customer));
        TaskManager tasks = TaskManager.getInstance();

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
        assertTrue(tasks.hasTask("45"));

        // Body data: finish and claim in one go; the task is then received and no longer pending.
        AtomicReference<TaskGoldInfo> gold = new AtomicReference<>();
        tasks.completeTask("45", callback(gold));
        assertTrue(StartHost.waitFor(() -> gold.get() != null, 5000));
        assertEquals(200, gold.get().goldNum);
        assertEquals(TaskStateCache.STATE_RECEIVED, TaskStateCache.getTaskState("45"));
        assertFalse(tasks.hasTask("45"));
        assertEquals(200, customer.gold);

        // A repeatable task: finished it waits to be claimed, claimed it is to do again.
        AtomicReference<Boolean> finished = new AtomicReference<>();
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
        assertEquals(210, customer.gold);
    }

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
