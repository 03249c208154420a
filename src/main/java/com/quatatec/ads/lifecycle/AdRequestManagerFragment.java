/*
 * Keeps one headless fragment per platform FragmentManager, which holds an AdRequestManager for
 * that activity and passes its own lifecycle callbacks on to an AdLifecycle. get looks the
 * fragment up by tag. A committed add transaction only runs later on the main thread, so get also
 * checks pendingFragments, and two calls in a row reuse one new instance instead of adding two.
 * The main-looper handler then drops the pending entry, and from then on the tag lookup finds the
 * fragment.
 */
package com.quatatec.ads.lifecycle;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quatatec.ads.model.AdRequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment that is responsible for creating and managing {@link AdRequestManager} instance that
 * associated with a fixed Activity.
 */
public class AdRequestManagerFragment extends Fragment {

    private static final int ID_REMOVE_FRAGMENT_MANAGER = 1;
    /**
     * Fragments whose add transaction may not have run yet, keyed by their manager; an entry lives
     * from get until the handler processes its remove message.
     */
    static final Map<FragmentManager, AdRequestManagerFragment> pendingFragments = new HashMap<>();
    static final String FRAGMENT_TAG = "com.quatatec.quickAds";

    static Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ID_REMOVE_FRAGMENT_MANAGER) {
                FragmentManager fragmentManager = (FragmentManager) msg.obj;
                pendingFragments.remove(fragmentManager);
            }
        }
    };

    private final AdLifecycle lifecycle;
    private AdRequestManager requestManager;

    /**
     * Returns the attached fragment, else the pending one, else a newly added one, in that order,
     * so the result is never null.
     */
    public static AdRequestManagerFragment get(FragmentManager fm) {
        AdRequestManagerFragment request = (AdRequestManagerFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (request == null) {
            request = pendingFragments.get(fm);
            if (request == null) {
                request = new AdRequestManagerFragment();
                pendingFragments.put(fm, request);
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state, at the cost of the fragment being absent from that saved state.
                fm.beginTransaction().add(request, FRAGMENT_TAG).commitAllowingStateLoss();
                // Drop the pending entry once the main thread has processed the transaction
                handler.obtainMessage(ID_REMOVE_FRAGMENT_MANAGER, fm).sendToTarget();
            }
        }
        return request;
    }

    /**
     * Each fragment owns its AdLifecycle from construction, so every forwarded callback has a
     * target.
     */
    public AdRequestManagerFragment() {
        lifecycle = new AdLifecycle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lifecycle receives the host activity at creation; the request manager is attached
        // separately through setRequestManager.
        lifecycle.onCreate(getActivity());
    }

    public void setRequestManager(AdRequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public AdRequestManager getRequestManager() {
        return requestManager;
    }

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
