/*
 * Shows a red-packet offer dialog that the user cannot cancel, and routes the user onward from it.
 * onCreate sets the untitled style, onCreateView inflates the layout, wires both image buttons to
 * onClick and reports the show through NiuDataUtils. The close button clears the new-packet flag
 * in NoClearSPHelper and posts RefreshUIEvent code 16. The send button reports a click, then opens
 * RedPacketWithdrawDialog when AndroidUtil.isWxLogin() is true; otherwise it clears the flag and
 * starts LoginActivity.
 */
package com.solvovia.ibuxing.ui.main.widget;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import org.greenrobot.eventbus.EventBus;

import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.ui.main.activity.LoginActivity;
import com.solvovia.ibuxing.utils.AndroidUtil;
import com.solvovia.ibuxing.utils.event.NiuDataUtils;
import com.solvovia.ibuxing.utils.event.RefreshUIEvent;
import com.solvovia.ibuxing.utils.prefs.NoClearSPHelper;

public class RedPacketGetDialog extends DialogFragment implements View.OnClickListener {


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_redpacket_noget, container);
        View ivClose = contentView.findViewById(R.id.ivClose);
        View ivSend = contentView.findViewById(R.id.ivSend);
        ivClose.setOnClickListener(this);
        ivSend.setOnClickListener(this);

        // Back presses and outside touches do not dismiss the dialog, so the two buttons are its
        // only exits.
        setCancelable(false);

        NiuDataUtils.trickShowRedBag();

        return contentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has to run here, before onCreateDialog builds the Dialog, or the style is not
        // applied.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.base_dialog_style);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Only delegates; the returned Dialog picks up the style set in onCreate.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                // The flag is cleared here and in the login branch but not when the withdraw
                // dialog opens; there RedPacketWithdrawDialog clears it once its task succeeds.
                new NoClearSPHelper().setNewRedPacket(false);
                EventBus.getDefault().post(new RefreshUIEvent(16, null));
                break;
            case R.id.ivSend:
                NiuDataUtils.trickClickRedBag();
                dismiss();
                if (AndroidUtil.isWxLogin()) {
                    // No arguments are set, so the withdraw dialog fetches its amount through task
                    // "40" instead of reading goldNum.
                    RedPacketWithdrawDialog dialog = new RedPacketWithdrawDialog();
                    dialog.show(getActivity().getSupportFragmentManager(), RedPacketWithdrawDialog.class.getName());
                } else {
                    new NoClearSPHelper().setNewRedPacket(false);
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }
}
