package com.solvovia.ibuxing.api;

import com.alibaba.fastjson.a.b_2;
import com.solvovia.ibuxing.base.BaseEntity;
import com.solvovia.ibuxing.ui.main.bean.AdsConfigBean;
import com.solvovia.ibuxing.ui.main.bean.AsListBean;
import com.solvovia.ibuxing.ui.main.bean.BallRewardBean;
import com.solvovia.ibuxing.ui.main.bean.BindAliBean;
import com.solvovia.ibuxing.ui.main.bean.BindPhoneBean;
import com.solvovia.ibuxing.ui.main.bean.BingWechatBean;
import com.solvovia.ibuxing.ui.main.bean.BottomIconBean;
import com.solvovia.ibuxing.ui.main.bean.DictionaryBean;
import com.solvovia.ibuxing.ui.main.bean.HomeBannerBean;
import com.solvovia.ibuxing.ui.main.bean.IsPhoneBindBean;
import com.solvovia.ibuxing.ui.main.bean.LoginBean;
import com.solvovia.ibuxing.ui.main.bean.Patch;
import com.solvovia.ibuxing.ui.main.bean.RewardGoldBean;
import com.solvovia.ibuxing.ui.main.bean.ShareDailyBean;
import com.solvovia.ibuxing.ui.main.bean.SysStartBean;
import com.solvovia.ibuxing.ui.main.bean.SportTaskBean;
import com.solvovia.ibuxing.ui.main.bean.TaskCenterBean;
import com.solvovia.ibuxing.ui.main.bean.TaskDtBean;
import com.solvovia.ibuxing.ui.main.bean.TaskGoldBean;
import com.solvovia.ibuxing.ui.main.bean.UpdateInfoEntity;
import com.solvovia.ibuxing.ui.main.bean.UploadFileBean;
import com.solvovia.ibuxing.ui.main.bean.UserBean;
import com.solvovia.ibuxing.ui.main.bean.UserCtrInfoBean;
import com.solvovia.ibuxing.ui.main.bean.VideoDetailBean;
import com.solvovia.ibuxing.ui.main.bean.VideoLimitBean;
import com.solvovia.ibuxing.ui.main.bean.VideoListBean;
import com.solvovia.ibuxing.ui.main.bean.WalkRewardBean;
import com.solvovia.ibuxing.ui.usercenter.bean.UpdateBodyDataBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * 登录
     */
    @POST("/gateway/customer/login")
    Observable<UserBean> queryLogin(@Body RequestBody body);

    /**
     * 退出登录
     */
    @DELETE("/gateway/customer/logout")
    Observable<UserBean> queryLogout();

    /**
     * 查询用户个人信息
     */
    @GET("/gateway/customer/info")
    Observable<UserBean> queryUserInfo();

    /**
     * 更新个人信息
     */
    @PUT("/gateway/customer/update")
    Observable<BaseEntity> updateUserInfo(@Body RequestBody body);

    /**
     * 查询所有Banner
     */
    @b_2
    @POST("/gateway/homePage/banner")
    Observable<HomeBannerBean> getHomeBanner(@Body RequestBody body);

    /**
     * 底部图标配置
     */
    @GET("web/config/bottom-icon-list")
    Observable<BottomIconBean> getBottomIconList();

    /**
     * 查询字典
     */
    @b_2
    @POST("/gateway/customer/dic/query")
    Observable<DictionaryBean> queryDictionary(@Body RequestBody body);

    /**
     * 领取金币
     */
    @b_2
    @POST("/walkingapigateway/user/gold-coin/receiveGold")
    Observable<RewardGoldBean> getRewardGold(@Body RequestBody body);

    /**
     * 查询探索页视频列表
     */
    @b_2
    @POST("/gateway/video/explore-latest")
    Observable<VideoListBean> getVideoListExplore(@Body RequestBody body);

    /**
     * 查询视频分类列表
     */
    @FormUrlEncoded
    @POST("/gateway/video/{categoryNumber}/latest")
    Observable<VideoListBean> getVideoCategoryList(@Path("categoryNumber") String categoryNumber, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize, @Field("webp") boolean webp);

    /**
     * 查询视频标签列表
     */
    @GET("/gateway/video/{tagNumber}/tag/{pageIndex}/{pageSize}/{webp}")
    Observable<VideoListBean> getVideoTagList(@Path("tagNumber") String tagNumber, @Path("pageIndex") int pageIndex, @Path("pageSize") int pageSize, @Path("webp") boolean webp);

    /**
     * 查询视频详情
     */
    @GET("/gateway/video/{videoNumber}/detail")
    Observable<VideoDetailBean> getVideoDetail(@Path("videoNumber") String videoNumber);

    /**
     * 文件上传
     */
    @POST("/gateway/customer/upload")
    Observable<UploadFileBean> queryuploadFile(@Body RequestBody body);

    /**
     * 获取最新版本信息
     */
    @GET("/gateway/config/version")
    Observable<UpdateInfoEntity> queryAppVersion();

    /**
     * 获取最新补丁信息
     */
    @GET("/gateway/config/patch")
    Observable<Patch> queryPatch(@Query("baseVersionName") String baseVersionName, @Query("clientType") String clientType, @Query("patchVersion") String patchVersion);

    /**
     * This posts the caller's RequestBody to the step report path, despite the get prefix in its
     * name.
     */
    @b_2
    @POST("/walkingapigateway/user/user-steps/report")
    Observable<BaseEntity> getReport(@Body RequestBody body);

    /**
     * 完成任务
     */
    @b_2
    @POST("activity/task/finish")
    Observable<BaseEntity> finishTask(@Body RequestBody body);

    /**
     * 账户信息
     */
    @POST("account/info")
    Observable<UserCtrInfoBean> getInfo();

    @POST("/walkingapigateway/activity/task/gold/receive")
    Observable<TaskGoldBean> receiveGold(@Body RequestBody body);

    /**
     * This is a relative path, resolved under the base URL's path, unlike the /walkingapigateway
     * routes.
     */
    @POST("user/walking-user/bindWechat")
    Observable<BingWechatBean> bindWechat(@Body RequestBody body);

    /**
     * Phone binding returns BindPhoneBean, not BaseEntity, so callers read a typed result.
     */
    @POST("user/walking-user/bindPhone")
    Observable<BindPhoneBean> getBindPhone(@Body RequestBody body);

    /**
     * The typed response is only a BaseEntity, so nothing beyond the common fields comes back.
     */
    @POST("user/walking-user/sendMsg")
    Observable<BaseEntity> getCode(@Body RequestBody body);

    /**
     * phoneNum goes into the query string and is URL-encoded by Retrofit.
     */
    @GET("user/walking-user/isPhoneBinded")
    Observable<IsPhoneBindBean> getIsPhoneBinded(@Query("phoneNum") String phoneNum);

    /**
     * This is a second login route beside queryLogin, taking a body and returning LoginBean
     * instead of UserBean.
     */
    @POST("user/walking-user/login")
    Observable<LoginBean> getLogin(@Body RequestBody body);

    /**
     * This logout uses GET on a relative path, while queryLogout uses DELETE on a different
     * absolute path.
     */
    @GET("user/walking-user/logout")
    Observable<BaseEntity> logout();

    /**
     * This uses the same relative account prefix as getInfo.
     */
    @POST("account/save-alipay-amount")
    Observable<BindAliBean> bindAccount(@Body RequestBody body);

    /**
     * 获取广告点入口配置
     */
    @GET("user/config/get-ad-management")
    Observable<AdsConfigBean> getAdManagement();

    /**
     * 获取用户步数
     */
    @GET("/walkingapigateway/user/user-steps/getWalk")
    Observable<WalkRewardBean> getUserWalk();

    /**
     * 获取启动配置
     */
    @GET("user/get-sys-start-config")
    Observable<SysStartBean> getSysStartConfig(@Query("systemType") String systemType);

    /**
     * 获取分享每日获取最大值配置
     */
    @GET("/walkingapigateway/web/config/get-share-daily")
    Observable<ShareDailyBean> getShareDaily();

    @b_2
    @POST("user/get-video")
    Observable<VideoListBean> getVideoSmallList(@Body RequestBody body);

    /**
     * 按位置查询Banner
     */
    @GET("/walkingapigateway/web/config/os-banner-list")
    Observable<HomeBannerBean> getHomeBanner(@Query("bannerPosition") String bannerPosition);

    /**
     * 查询兑换限制
     */
    @GET("/walkingapigateway/user/user-steps/exchangeIsLimit")
    Observable<VideoLimitBean> getVideoLimit();

    /**
     * 查询获取升级的APP版本信息
     */
    @GET("/walkingapigateway/web/config/get-app-version")
    Observable<UpdateInfoEntity> queryAppVersion(@Query("appName") String appName, @Query("appType") String appType, @Query("channel") String channel);

    /**
     * 视频播放数
     */
    @PUT("/gateway/video/{videoNumber}/broadcast")
    Observable<BaseEntity> setVideoPlay(@Path("videoNumber") String videoNumber);

    /**
     * 探索页播放数
     */
    @PUT("/gateway/video/{videoNumber}/explore-play")
    Observable<BaseEntity> setVideoPlayOfDis(@Path("videoNumber") String videoNumber);

    /**
     * 获取收藏列表
     */
    @b_2
    @POST("/gateway/video/favorite")
    Observable<VideoListBean> getFavorite(@Body RequestBody body);

    /**
     * 获取我的收藏列表
     */
    @POST("/gateway/video/favorite")
    Observable<VideoListBean> getMyFavorite(@Body RequestBody body);

    /**
     * 收藏
     */
    @PUT("/gateway/video/{videoNumber}/like")
    Observable<BaseEntity> setVideoLike(@Path("videoNumber") String videoNumber);

    /**
     * 取消收藏
     */
    @DELETE("/gateway/video/{videoNumber}/cancel-like")
    Observable<BaseEntity> setVideoCancelLike(@Path("videoNumber") String videoNumber);

    /**
     * 分享视频
     */
    @PUT("/gateway/video/{videoNumber}/share")
    Observable<BaseEntity> shareVideo(@Path("videoNumber") String videoNumber);

    /**
     * 音频播放
     */
    @PUT("/gateway/video/{audioNumber}/play")
    Observable<BaseEntity> audioPlay(@Path("audioNumber") String audioNumber, @Body RequestBody body);

    /**
     * 查询搜索广告位
     */
    @POST("/gateway/customer/dic/asm")
    Observable<AsListBean> asm(@Body RequestBody body);

    /**
     * 上报搜索地址
     */
    @POST("/gateway/customer/dic/asm/report")
    Observable<AsListBean> asmReport(@Body RequestBody body);

    /**
     * 激活上报
     */
    @GET("risk/walking-risk/activation")
    Observable<BaseEntity> getSMActivation();

    /**
     * 查询用户金币状态
     */
    @GET("/walkingapigateway/user/gold-coin/getDrumGold")
    Observable<BallRewardBean> getBallReward();

    /**
     * 查询任务详情
     */
    @GET("/walkingapigateway/activity/task/detail")
    Observable<TaskDtBean> taskDetail(@Query("taskId") String taskId);

    /** 任务中心列表 */
    @GET("/walkingapigateway/activity/task/list")
    Observable<TaskCenterBean> getTaskCenter();

    /** 运动任务：列表、开始、领取 */
    @GET("/walkingapigateway/activity/sport/list")
    Observable<SportTaskBean> getSportTaskList();

    @POST("/walkingapigateway/activity/sport/start")
    Observable<BaseEntity> startSport(@Body RequestBody body);

    @POST("/walkingapigateway/activity/sport/receive")
    Observable<TaskGoldBean> receiveSportReward(@Body RequestBody body);

    /** 查询身体数据 */
    @GET("user/walking-user/body-data")
    Observable<UpdateBodyDataBean> getBodyData();

    /** 保存身体数据（只带改动的项） */
    @POST("user/walking-user/update-body-data")
    Observable<UpdateBodyDataBean> updateBodyData(@Body RequestBody body);

    /** 签到：看视频领双倍签到奖励 */
    @POST("/walkingapigateway/user/user-sign/award-double")
    Observable<BaseEntity> signDoubleAward();
}
