/*
 * Shows a reward amount scaled down by 10000 to two decimals, and offers a jump to the withdrawal
 * page. The amount comes from the goldNum argument when an arguments Bundle is set. Otherwise it
 * comes from TaskManager.doSingleTask("40"), whose success callback clears the new-packet flag and
 * fills the text. Close posts RefreshUIEvent code 16. Send reports a click, jumps through
 * SchemeJumper to a scheme URL that carries AppUrls.WITHDRAWAL_URL, then dismisses and posts the
 * same event.
 */
package com.solvovia.ibuxing.ui.main.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import org.greenrobot.eventbus.EventBus;

import com.appdsn.commoncore.utils.ToastUtils;
import com.quatatec.ads.utils.Logger;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.app.AppUrls;
import com.solvovia.ibuxing.common.scheme.jump.SchemeJumper;
import com.solvovia.ibuxing.ui.main.task.TaskCallback;
import com.solvovia.ibuxing.ui.main.task.TaskManager;
import com.solvovia.ibuxing.ui.main.task.entity.TaskGoldInfo;
import com.solvovia.ibuxing.utils.event.NiuDataUtils;
import com.solvovia.ibuxing.utils.event.RefreshUIEvent;
import com.solvovia.ibuxing.utils.prefs.NoClearSPHelper;

import java.math.BigDecimal;

public class RedPacketWithdrawDialog extends DialogFragment implements View.OnClickListener {


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_red_withdraw, container);
        View ivClose = contentView.findViewById(R.id.ivClose);
        View ivSend = contentView.findViewById(R.id.ivSend);
        ivClose.setOnClickListener(this);
        ivSend.setOnClickListener(this);
        TextView tvMount = (TextView) contentView.findViewById(R.id.tvMount);

        // Like the offer dialog, this one closes only through its buttons.
        setCancelable(false);

        if (getArguments() != null) {
            // Any arguments Bundle switches to this path, so a Bundle without goldNum shows "0.00"
            // and no task is run.
            double goldNum = getArguments().getDouble("goldNum", 0.0);
            // The divisor is 2^4·5^4, so the exact division always terminates and divide needs no
            // rounding mode. Example: 12350 becomes 1.2350, and HALF_UP gives "1.24"; 15 becomes
            // 0.0015 and shows "0.00".
            String stringBigDecimal = new BigDecimal(goldNum).divide(BigDecimal.valueOf(10000L)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            tvMount.setText(stringBigDecimal);
        } else {
            // Until onSuccess arrives, tvMount keeps the layout's text. On failure the message is
            // toasted and the text is left unchanged.
            TaskManager.getInstance().doSingleTask("40", new TaskCallback() {
                @Override
                public void onDialogClose() {

                }

                @Override
                public void onFailed(String taskId, String msg) {
                    ToastUtils.showShort(msg);
                    Logger.debug("123doSingleTask", "onFailed-taskId:" + msg);
                }

                @Override
                public void onSuccess(TaskGoldInfo response) {
                    // The flag is cleared on any success, even when response is null and the
                    // amount is not updated.
                    new NoClearSPHelper().setNewRedPacket(false);
                    if (response != null) {
                        // Same scaling as the argument path, so both paths display the same
                        // format.
                        BigDecimal bigDecimal = new BigDecimal(response.goldNum).divide(BigDecimal.valueOf(10000L)).setScale(2, BigDecimal.ROUND_HALF_UP);
                        String stringBigDecimal = bigDecimal.toString();
                        tvMount.setText(stringBigDecimal);
                    }
                }
            });
        }
        return contentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.base_dialog_style);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                // Closing here leaves the new-packet flag as it is.
                EventBus.getDefault().post(new RefreshUIEvent(16, null));
                break;
            case R.id.ivSend:
                NiuDataUtils.trickClickRedBag2();
                // AppUrls.WITHDRAWAL_URL is appended as-is as the last query parameter, after the
                // full-screen and login-required flags.
                String schemeUrl = "sjyx://com.solvovia.ibuxing/jump?isfullscreen=1&need_login=1&url=" + AppUrls.WITHDRAWAL_URL;
                // The jump starts before dismiss(), using the activity this fragment is attached
                // to.
                SchemeJumper.jump(getActivity(), schemeUrl, null, 241);
                dismiss();
                EventBus.getDefault().post(new RefreshUIEvent(16, null));
                break;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
