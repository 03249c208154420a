/*
 * Wraps the task and sport endpoints of ApiService. Each public method builds its request, names
 * the endpoint path used in failure reports and gives a lambda that picks the payload from the
 * response; call subscribes and turns each outcome into an onSuccess or onFailure call. Requests
 * with an id send a one-field JSON body.
 */
package com.solvovia.ibuxing.common.http;

import com.appdsn.commoncore.http.callback.ApiCallback;
import com.appdsn.commoncore.http.exception.ApiException;
import com.google.gson.Gson;
import com.solvovia.ibuxing.api.ApiService;
import com.solvovia.ibuxing.app.AppApplication;
import com.solvovia.ibuxing.base.BaseEntity;
import com.solvovia.ibuxing.ui.main.bean.SportTaskBean;
import com.solvovia.ibuxing.ui.main.bean.TaskCenterBean;
import com.solvovia.ibuxing.ui.main.bean.TaskGoldBean;
import com.solvovia.ibuxing.ui.main.task.entity.TaskCenterData;
import com.solvovia.ibuxing.ui.main.task.entity.TaskGoldInfo;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemSportChildInfo;
import com.solvovia.ibuxing.utils.net.Common4Subscriber;
import com.solvovia.ibuxing.utils.net.RxUtil;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 任务接口：任务列表、完成任务、领取任务金币，以及运动任务的列表、开始与领取。
 * 结果回到主线程，以 ApiCallback 交给调用方。
 */
public class TaskApi {

    private static ApiService api() {
        // Looked up from the app component on every request rather than cached.
        return AppApplication.getAppComponent().getApiService();
    }

    private static RequestBody body(String key, String value) {
        // Example: body("taskId", "7") sends {"taskId":"7"}.
        return RequestBody.create(MediaType.parse("application/json"),
                new Gson().toJson(Collections.singletonMap(key, value)));
    }

    public static void getTaskCenter(ApiCallback<TaskCenterData> callback) {
        call(api().getTaskCenter(), "activity/task/list", callback, bean -> bean.data);
    }

    /** 完成任务：任务变为可领取 */
    public static void finishTask(String taskId, ApiCallback<Void> callback) {
        // The response content is ignored; success passes null as the Void result.
        call(api().finishTask(body("taskId", taskId)), "activity/task/finish", callback, bean -> null);
    }

    public static void receiveGold(String taskId, ApiCallback<TaskGoldInfo> callback) {
        call(api().receiveGold(body("taskId", taskId)), "activity/task/gold/receive", callback, bean -> bean.data);
    }

    public static void getSportTaskList(ApiCallback<List<TaskItemSportChildInfo>> callback) {
        call(api().getSportTaskList(), "activity/sport/list", callback, bean -> bean.data);
    }

    public static void startSport(String sportId, ApiCallback<Void> callback) {
        call(api().startSport(body("sportId", sportId)), "activity/sport/start", callback, bean -> null);
    }

    public static void receiveSportReward(String sportId, ApiCallback<TaskGoldInfo> callback) {
        call(api().receiveSportReward(body("sportId", sportId)), "activity/sport/receive", callback, bean -> bean.data);
    }

    /**
     * Picks the value handed to onSuccess out of the response entity, letting one call method
     * serve every payload type.
     */
    private interface Data<B, T> {
        T of(B bean);
    }

    private static <B extends BaseEntity, T> void call(Observable<B> request, final String path,
                                                       final ApiCallback<T> callback, final Data<B, T> data) {
        // rxSchedulerHelper is applied before subscribing, so the callbacks below run on the
        // schedulers it sets.
        request.compose(RxUtil.<B>rxSchedulerHelper()).subscribe(new Common4Subscriber<B>() {
            @Override
            public void getData(B bean) {
                callback.onSuccess(data.of(bean));
            }

            @Override
            public void showExtraOp(String code, String message) {
                // The path tells the callback which endpoint failed; the server's code is passed
                // through unchanged.
                callback.onFailure(new ApiException(code, message), path, message);
            }

            @Override
            public void showExtraOp(String message) {
                // Without a server code "-1" is used, the same code as a network failure, so the
                // two differ only by message.
                callback.onFailure(new ApiException("-1", message), path, message);
            }

            @Override
            public void netConnectError() {
                // The same text is both the exception message and the message argument.
                callback.onFailure(new ApiException("-1", "网络异常"), path, "网络异常");
            }
        });
    }
}
