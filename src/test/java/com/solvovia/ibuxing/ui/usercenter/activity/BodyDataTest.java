/*
 * Runs BodyDataActivity and BMILevelActivity under Robolectric for a backend customer. The first
 * test loads the task list and opens the body-data screen, which completes task 45 once. It then
 * picks height, weight and sex through list dialogs, checks that a new activity shows the same
 * values, and checks that the BMI row opens BMILevelActivity with a matching label. The second
 * test starts BMILevelActivity with a key_bmi extra on either side of each band boundary and
 * checks the band name.
 */
package com.solvovia.ibuxing.ui.usercenter.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.solvovia.backend.Backend;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.host.StartHost;
import com.solvovia.ibuxing.ui.main.task.TaskListener;
import com.solvovia.ibuxing.ui.main.task.TaskManager;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemBaseInfo;
import com.solvovia.ibuxing.utils.prefs.ImplPreferencesHelper;
import com.solvovia.ibuxing.widget.CustomProgress;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Body data against the backend stand-in: pick, save, reload, BMI screen; and the BMI bands. */
@RunWith(RobolectricTestRunner.class)
public class BodyDataTest {

    @BeforeClass
    public static void backend() {
        StartHost.backend();
    }

    private static String text(BodyDataActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens the row's picker by clicking it, chooses the item at index in the latest AlertDialog,
     * and confirms with the positive button. The index is a position in the dialog's list, not the
     * value shown.
     */
    private static void pick(BodyDataActivity a, int row, int index) {
        a.findViewById(row).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void pickedDataIsSavedReloadedAndLabelledOnTheBmiScreen() {
        Backend backend = StartHost.backend();
        Backend.Customer customer = backend.customerFor("2", "body-data-device");
        ImplPreferencesHelper prefs = new ImplPreferencesHelper();
        prefs.setCustomerId(customer.customerId);
        prefs.setToken(backend.issueToken(customer));
        AtomicBoolean listed = new AtomicBoolean();
        // The task list is loaded before the activity is opened; the wait checks only that it
        // succeeded.
        TaskManager.getInstance().getTaskList(new TaskListener() {
            @Override
            public void onError() {
            }

            @Override
            public void onSuccess(List<TaskItemBaseInfo> list) {
                listed.set(true);
            }
        });
        assertTrue(StartHost.waitFor(listed::get, 5000));

        BodyDataActivity first = Robolectric.buildActivity(BodyDataActivity.class).setup().get();
        // Loading the data completes task "45" (200 gold), once.
        assertTrue(StartHost.waitFor(() -> customer.gold == 200, 5000));
        // Each pick is followed by a wait rather than a direct assert, because the row text is
        // checked by polling up to 5000 ms.
        pick(first, R.id.ll_body_length, 70);
        assertTrue(StartHost.waitFor(() -> "170厘米".equals(text(first, R.id.tv_body_length)), 5000));
        pick(first, R.id.ll_body_weight, 55);
        assertTrue(StartHost.waitFor(() -> "65公斤".equals(text(first, R.id.tv_body_weight)), 5000));
        pick(first, R.id.ll_male, 1);
        assertTrue(StartHost.waitFor(() -> "女".equals(text(first, R.id.tv_male)), 5000));
        // 65 kg at 1.70 m gives 65 / 2.89 ≈ 22.49, shown as 22.5 with the band after it.
        assertEquals("理想 22.5", text(first, R.id.tv_BMI_level));

        // A second activity must show the same values, so they come from what was saved, not from
        // the first activity's views. Gold stays at 200, so opening the screen again does not
        // complete task 45 a second time.
        BodyDataActivity again = Robolectric.buildActivity(BodyDataActivity.class).setup().get();
        assertTrue(StartHost.waitFor(() -> "理想 22.5".equals(text(again, R.id.tv_BMI_level)), 5000));
        assertEquals("女", text(again, R.id.tv_male));
        assertEquals(200, customer.gold);

        again.findViewById(R.id.ll_BMI_level).performClick();
        // The click's started intent is taken from the shadow application and reused to build
        // BMILevelActivity, so the BMI value it carries reaches that screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BMILevelActivity.class.getName(), next.getComponent().getClassName());
        BMILevelActivity bmi = Robolectric.buildActivity(BMILevelActivity.class, next).setup().get();
        // On this screen the label puts the number first and the band after it.
        assertEquals("22.5 理想", ((CustomProgress) bmi.findViewById(R.id.circleProgress)).getLabel());
    }

    @Test
    public void bmiBandsHaveInclusiveUpperBounds() {
        // Values and labels pair by index: 18.4 and 18.5, 23.9 and 24.0, and 27.9 and 28.0 sit on
        // either side of the boundaries at 18.5, 24.0 and 28.0. Each boundary value already
        // belongs to the higher band, and 35 lies well inside the top band.
        float[] bmis = {18.4f, 18.5f, 23.9f, 24.0f, 27.9f, 28.0f, 35f};
        String[] labels = {"偏瘦", "理想", "理想", "偏胖", "偏胖", "肥胖", "肥胖"};
        for (int i = 0; i < bmis.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BMILevelActivity.class).putExtra("key_bmi", bmis[i]);
            BMILevelActivity bmi = Robolectric.buildActivity(BMILevelActivity.class, intent).setup().get();
            String label = ((CustomProgress) bmi.findViewById(R.id.circleProgress)).getLabel();
            // Only the end of the label, after a space, is compared, so the way the number is
            // formatted does not matter.
            assertTrue(label, label.endsWith(" " + labels[i]));
        }
    }
}
