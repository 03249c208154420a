/*
 * Loads a native template ad for one fixed ad position into the vv_content frame; only errors are
 * logged, and the other listener callbacks do nothing.
 */
package com.solvovia.ibuxing.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.ads.AdData;
import com.solvovia.ibuxing.ads.XNAdType;
import com.solvovia.ibuxing.ads.AdLoader;
import com.solvovia.ibuxing.ads.AdListener;

public class TestActivity extends FragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        FrameLayout vvContent = findViewById(R.id.vv_content);
        // The ad is requested on every onCreate, so a configuration change that recreates the
        // activity requests it again.
        AdLoader.load(this, XNAdType.NATIVE_TEMPLATE, "adpos_6175905451", vvContent, new AdListener() {
            @Override
            public void onAdShow(AdData data) {

            }

            @Override
            public void onAdClick(AdData data) {

            }

            @Override
            public void onAdClose(AdData data) {

            }

            @Override
            public void onError(String code, String msg) {
                // Only msg is logged; the error code is dropped.
                Log.i("123", "onError" + msg);
            }

            @Override
            public void onReward(AdData data) {

            }
        });
    }
}
