/*
 * Keeps one headless androidx fragment per androidx FragmentManager, holding an AdRequestManager
 * for the host and passing its lifecycle callbacks on to an AdLifecycle. supportFragmentGet first
 * looks for an attached fragment by tag. It then checks a pending map, because the add transaction
 * runs later on the main thread and a second call before then must not add a duplicate. The class
 * keeps its own map, message id and main-looper handler, separate from the platform-fragment
 * variant.
 */
package com.quatatec.ads.lifecycle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quatatec.ads.model.AdRequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment that is responsible for creating and managing {@link AdRequestManager} instance that
 * associated with a fixed Fragment.
 */
public class AdSupportRequestManagerFragment extends Fragment {

    private static final int ID_REMOVE_SUPPORT_FRAGMENT_MANAGER = 2;
    /**
     * Fragments whose add may not have been executed yet, keyed by manager; an entry is removed
     * when the handler processes the matching message.
     */
    static final Map<FragmentManager, AdSupportRequestManagerFragment> pendingSupportRequestManagerFragments = new HashMap<>();
    static final String FRAGMENT_TAG = "com.quatatec.quickAds";

    static Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ID_REMOVE_SUPPORT_FRAGMENT_MANAGER) {
                FragmentManager fragmentManager = (FragmentManager) msg.obj;
                pendingSupportRequestManagerFragments.remove(fragmentManager);
            }
        }
    };

    private final AdLifecycle lifecycle;
    private AdRequestManager requestManager;

    /**
     * Tag lookup, then pending map, then create and add; each path returns a non-null fragment.
     */
    public static AdSupportRequestManagerFragment supportFragmentGet(FragmentManager fm) {
        AdSupportRequestManagerFragment request = (AdSupportRequestManagerFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (request == null) {
            request = pendingSupportRequestManagerFragments.get(fm);
            if (request == null) {
                request = new AdSupportRequestManagerFragment();
                pendingSupportRequestManagerFragments.put(fm, request);
                // The add goes through even after state has been saved, so it is never rejected
                // for that reason but the fragment is not in the saved state.
                fm.beginTransaction().add(request, FRAGMENT_TAG).commitAllowingStateLoss();
                // Drop the pending entry once the main thread has processed the transaction
                handler.obtainMessage(ID_REMOVE_SUPPORT_FRAGMENT_MANAGER, fm).sendToTarget();
            }
        }
        return request;
    }

    /**
     * The lifecycle is created with the fragment, before any callback can forward to it.
     */
    public AdSupportRequestManagerFragment() {
        lifecycle = new AdLifecycle();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.onCreate(getActivity());
    }

    /**
     * Null until a caller stores a manager; getRequestManager returns whatever was last set,
     * including null.
     */
    public void setRequestManager(@Nullable AdRequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Nullable
    public AdRequestManager getRequestManager() {
        return requestManager;
    }

    @NonNull
    public AdLifecycle getAdLifecycle() {
        return lifecycle;
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycle.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycle.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycle.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycle.onDestroy();
    }
}
