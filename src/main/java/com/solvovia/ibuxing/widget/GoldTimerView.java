/*
 * Runs a repeating 30-second countdown ring that ends each round with a reward request, animating
 * gold or a red-packet view meanwhile. Construction inflates the layout, binds views and calls
 * startAnim, so the ring begins at once. When a round ends, toastGold or showDialogAd sends a task
 * request and a reward claim through TaskManager, and their callbacks call startAnim again to
 * begin the next round. The round counter and saved progress are static, so every instance shares
 * them and they outlive the view. Detaching cancels the ring and nulls mCircleAnimator, and the
 * restart paths check that field before calling startAnim.
 */
package com.solvovia.ibuxing.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.appdsn.commoncore.anim.AnimationListener;
import com.appdsn.commoncore.anim.ViewAnimator;
import com.appdsn.commoncore.event.EventMessage;
import com.appdsn.commoncore.http.callback.ApiCallback;
import com.appdsn.commoncore.http.exception.ApiException;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.gold.GoldCounter;
import com.solvovia.ibuxing.gold.GoldDialogLauncher;
import com.solvovia.ibuxing.ui.main.task.TaskCallback;
import com.solvovia.ibuxing.ui.main.task.TaskManager;
import com.solvovia.ibuxing.ui.main.task.entity.TaskGoldInfo;

import org.greenrobot.eventbus.EventBus;

public class GoldTimerView extends FrameLayout {
    private TextView mTvGold;
    private CirclePercentView mCircleProgressView;
    private ObjectAnimator mCircleAnimator;
    private View mLayGoldTimer;
    private View mIvGoldIcon;
    private View mLayGoldIcon;
    private LottieAnimationView mLottieView;

    /**
     * Rounds per cycle: the round whose count reaches this value ends with showDialogAd, and the
     * others end with toastGold.
     */
    private static int sMaxCount = 6;
    /**
     * 1-based index of the running round, shared by all instances and kept after detach.
     */
    private static int sCurrentCount = 1;
    /**
     * Ring percentage saved by the update listener, so a new animator resumes from where the last
     * one stopped instead of from zero.
     */
    private static int sCurrentProgress = 1;

    public GoldTimerView(@NonNull Context context) {
        super(context);
        init();
    }

    public GoldTimerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflation must come before initViews, because findViewById only finds views once the layout
     * has been inflated into this frame.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_gold_timer, this);
        initViews();
        setListener();
    }

    private void setListener() {
        mLayGoldTimer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initViews() {
        mTvGold = findViewById(R.id.tvGold);
        mCircleProgressView = findViewById(R.id.circleProgressView);
        mLayGoldTimer = findViewById(R.id.layGoldTimer);
        mIvGoldIcon = findViewById(R.id.ivGoldIcon);
        mLayGoldIcon = findViewById(R.id.layGoldIcon);
        mLottieView = findViewById(R.id.lottie_red_packet);

        // The Lottie asset must be set before startAnim runs, because startAnim calls
        // showRedPacketView, which may play it.
        mLottieView.setAnimation("lottie/timer/data.json");
        mLottieView.setRepeatCount(LottieDrawable.INFINITE);
        mLottieView.setImageAssetsFolder("lottie/timer/images");
        startAnim();
    }

    public void showDialogAd() {
        EventBus.getDefault().post(new EventMessage(1009));
        TaskManager.getInstance().requestTask("101", new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void res) {
                TaskManager.getInstance().receiveReward("101", new TaskCallback() {
                    @Override
                    public void onSuccess(TaskGoldInfo goldInfo) {

                    }

                    @Override
                    public void onDialogClose() {
                        // A null animator means the view was detached, so the next round is
                        // skipped and the event is not posted.
                        if (mCircleAnimator != null) {
                            startAnim();
                            EventBus.getDefault().post(new EventMessage(1010));
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        if (mCircleAnimator != null) {
                            startAnim();
                            EventBus.getDefault().post(new EventMessage(1010));
                        }
                    }
                });
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                if (mCircleAnimator != null) {
                    startAnim();
                    EventBus.getDefault().post(new EventMessage(1010));
                }
            }
        });
    }

    public void toastGold() {
        TaskManager.getInstance().requestTask("100", new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void res) {
                TaskManager.getInstance().receiveReward("100", new TaskCallback() {
                    @Override
                    public void onSuccess(TaskGoldInfo goldInfo) {
                        // The shared counter rises once per reward received, and onStop compares
                        // it with the limit once the animation has finished.
                        GoldCounter.getInstance().count++;
                        mTvGold.setText("+" + goldInfo.goldNum);
                        // The icon scales up, the text fades in while rising 20 dp, then fades
                        // out, and the icon shrinks back to its normal size.
                        ViewAnimator.animate(mIvGoldIcon)
                                .scale(1, 2.5f, 2.2727273f)
                                .accelerate()
                                .duration(200)
                                .thenAnimate(mTvGold)
                                .alpha(0.3f, 1)
                                .dp()
                                .translationY(0, -20)
                                .accelerate()
                                .duration(450)
                                .thenAnimate(mTvGold)
                                .alpha(1f, 0f)
                                .accelerate()
                                .duration(350)
                                .thenAnimate(mIvGoldIcon)
                                .scale(2.2727273f, 1)
                                .accelerate()
                                .duration(200)
                                .onStop(new AnimationListener.Stop() {
                                    @Override
                                    public void onStop() {
                                        // When the limit is reached, the ring is not restarted
                                        // here, so it stays stopped until something else calls
                                        // startAnim.
                                        if (GoldCounter.getInstance().count >= GoldCounter.getInstance().limit) {
                                            //金币达到上限
                                            GoldDialogLauncher.launch(getContext());
                                        } else {
                                            if (mCircleAnimator != null) {
                                                startAnim();
                                            }
                                        }
                                    }
                                })
                                .start();
                    }

                    @Override
                    public void onDialogClose() {

                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        if (mCircleAnimator != null) {
                            startAnim();
                        }
                    }
                });
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                if (mCircleAnimator != null) {
                    startAnim();
                }
            }
        });
    }

    /**
     * When show is true, the static icon is swapped for the looping Lottie view; otherwise the
     * icon returns and the Lottie view is paused so it stops animating while hidden.
     */
    public void showRedPacketView(boolean show) {
        if (show) {
            mLayGoldIcon.setVisibility(GONE);
            mLottieView.setVisibility(VISIBLE);
            mLottieView.playAnimation();
        } else {
            mLayGoldIcon.setVisibility(VISIBLE);
            mLottieView.setVisibility(GONE);
            mLottieView.pauseAnimation();
        }
    }

    private void startAnim() {
        // Removing the old animator's listeners stops its end callback from starting a second
        // reward round next to the new animator.
        if (mCircleAnimator != null) {
            mCircleAnimator.removeAllUpdateListeners();
            mCircleAnimator.removeAllListeners();
        }
        mCircleAnimator = ObjectAnimator.ofInt(mCircleProgressView, "percentage", sCurrentProgress, 100);
        // The remaining share of a 30-second round sets the duration: progress 1 gives 0.99 ×
        // 30000 = 29700 ms, and progress 40 gives 18000 ms.
        mCircleAnimator.setDuration((long) ((1 - sCurrentProgress * 1f / 100) * 30 * 1000));
        mCircleAnimator.setInterpolator(new AccelerateInterpolator());
        mCircleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.i("123", "onAnimationEnd:");
                // Resetting the progress makes the next round start near empty and take nearly the
                // full 30 seconds.
                sCurrentProgress = 1;
                // With sMaxCount 6, rounds 1 to 5 each end with a gold toast and raise the count;
                // round 6 resets the count to 1 and shows the dialog ad.
                if (sCurrentCount >= sMaxCount) {
                    sCurrentCount = 1;
                    showDialogAd();
                } else {
                    sCurrentCount++;
                    toastGold();
                }
            }
        });
        mCircleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animator is built with ofInt, so the animated value is an Integer and the
                // cast unboxes it.
                sCurrentProgress = (int) animation.getAnimatedValue();
            }
        });
        Log.i("123", "start:");
        // The red packet appears during the round that will end with the dialog ad, which is when
        // the count has reached sMaxCount.
        showRedPacketView(sCurrentCount >= sMaxCount);
        mCircleAnimator.start();
    }

    /**
     * Pausing keeps the animator's position, so resumeAnim continues the same round; both do
     * nothing after detach.
     */
    public void pauseAnim() {
        if (mCircleAnimator != null) {
            mCircleAnimator.pause();
        }
    }

    public void resumeAnim() {
        if (mCircleAnimator != null) {
            mCircleAnimator.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mLottieView.cancelAnimation();
        if (mCircleAnimator != null) {
            Log.i("123", "cancel:");
            // Listeners are removed before cancel because cancelling a running animator also fires
            // onAnimationEnd, which would otherwise start a reward request.
            mCircleAnimator.removeAllListeners();
            mCircleAnimator.removeAllUpdateListeners();
            mCircleAnimator.cancel();
            // Nulling the field makes any reward callbacks that arrive later skip startAnim, so a
            // detached view does not restart its timer.
            mCircleAnimator = null;
        }
    }
}
