/*
 * Unity host activity that ties the game to an ad SDK and to the ControlCenter and MtPay helpers.
 * onCreate stores the static instance, starts MtPay and the ad entry point, opens
 * MySplashActivity, then builds five HbAd objects; every one except the banner starts loading at
 * once. Each ad's listener turns SDK events into UnitySendMessage calls on the AndroidCall object.
 * The two video ads and the interstitial request a new ad when dismissed. Lifecycle callbacks go
 * to ControlCenter and to the interstitial, video and feed ads, each method with its own set,
 * while the banner and full-screen video get none.
 */
package com.fenrivex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.hb.api.HbAd;
import com.hb.api.HbAdEntry;
import com.hb.api.HbAdType;
import com.hbsdk.Ut;
import com.hbsdk.ad.HbAdError;
import com.hbsdk.ad.IHbAdListener;
import com.nma.pay.callback.ExitCallback;
import com.nma.util.ControlCenter;
import com.nma.util.MtPay;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;
import java.util.Map;

public class MainActivity extends UnityPlayerActivity {
    private static final String TAG = "MainActivity";

    /**
     * Set in onCreate and not reset in onDestroy, so getInstance returns null until the first
     * onCreate and afterwards the most recently created activity; MySplashActivity calls back
     * through it.
     */
    private static MainActivity instance = null;

    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * Each HbAd field stays null until its create method runs, and every method that touches one
     * checks for null first or runs right after its create step.
     */
    private HbAd hbVideoAd = null;
    private HbAd hbFeedAd = null;
    private HbAd hbInterstitialAd = null;
    private HbAd hbBannerAd = null;
    private HbAd hbVideoAd_full = null;

    // 游戏回调接口
    private NativeCallback nativeCallback = null;

    //banner ad code
    String bannderAdCode = "1000001034";
    //feed 广告位 约定
    String feedAdCode = "1000001039";
    //Interstitial 广告位 约定
    String interstitialCode = "1000001038";
    //video 广告位 约定
    String videoCode = "1000001035";

    // video 全屏广告位 约定
    String videoCode_full = "1000001037";

    /**
     * Millisecond timestamps of the last reload started by showVideoAd and showVideoAd_full; 0
     * means no such reload yet, which turns the 3-second check off. Being static, they are shared
     * by every instance of this activity.
     */
    private static long mTime = 0;
    private static long mTime_full = 0;

    /**
     * Order matters: billing start and the ad entry's onActivityCreate come before any HbAd is
     * built, and the splash is started before the ads, so it covers the game while the video, full
     * video, interstitial and feed ads begin loading and the banner is only constructed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the splash is started, so the splash listener's getInstance calls find this
        // activity.
        instance = this;
        // 初始化计费平台SDK
        MtPay.start(this);
        // 广告联盟Activity onCreate 生命周期
        HbAdEntry.onActivityCreate(MainActivity.this);
        // 开屏页
        startActivity(new Intent(MainActivity.this, MySplashActivity.class));
        //视频广告
        createVideo();
        //全屏视频广告
        createVideo_full();
        //插屏广告
        createInterstitial();
        //信息流广告
        createFeedAd();
        //banner广告
        createBannerAd();
    }

    /**
     * onStart reaches only the interstitial and reward video ads.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ControlCenter.onStart(this);
        if (null != hbInterstitialAd) {
            hbInterstitialAd.onStart();
        }
        if (null != hbVideoAd) {
            hbVideoAd.onStart();
        }
    }

    /**
     * onRestart reaches the interstitial and feed ads, not the reward video ad.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        ControlCenter.onRestart(this);

        if (null != hbInterstitialAd) {
            hbInterstitialAd.onRestart();
        }
        if (null != hbFeedAd) {
            hbFeedAd.onRestart();
        }

    }

    /**
     * onResume, onPause and onStop all reach the interstitial, reward video and feed ads.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ControlCenter.onResume(this);
        //广告联盟
        if (null != hbInterstitialAd) {
            hbInterstitialAd.onResume();
        }
        if (null != hbVideoAd) {
            hbVideoAd.onResume();
        }
        if (null != hbFeedAd) {
            hbFeedAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ControlCenter.onPause(this);
        //广告联盟
        if (null != hbInterstitialAd) {
            hbInterstitialAd.onPause();
        }
        if (null != hbVideoAd) {
            hbVideoAd.onPause();
        }
        if (null != hbFeedAd) {
            hbFeedAd.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ControlCenter.onStop(this);
        //广告联盟
        if (null != hbInterstitialAd) {
            hbInterstitialAd.onStop();
        }
        if (null != hbVideoAd) {
            hbVideoAd.onStop();
        }
        if (null != hbFeedAd) {
            hbFeedAd.onStop();
        }
    }

    /****************************************** Unity C# 调用Java代码 *********************************************/

    /**
     * 初始化SDK，把C#回调加以保存
     *
     * @param callback
     */
    public void initSDK(NativeCallback callback, Map<String, String> map) {
        // Only the callback is kept; the map argument is not read here.
        nativeCallback = callback;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ControlCenter sees every result before the ad entry does, whatever the request code.
        ControlCenter.onActivityResult(this, requestCode, resultCode, data);
        HbAdEntry.onActivityResult(requestCode, resultCode, data);
    }


    // Network Status
    public static int NetworkStatus(Context context) {
        // Result codes: 0 for no context, no active network or a transport other than Wi-Fi or
        // cellular; 1 for cellular; 2 for Wi-Fi. On API 23+ an Ethernet-only network has neither
        // transport and falls through to 0.
        if (context == null) return 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork and NetworkCapabilities exist only from API 23, so older devices use
        // the NetworkInfo type, where any available non-Wi-Fi type, Ethernet included, counts as
        // 1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                return networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;     // 1=movile data, 2=wifi
            }
        } else {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                // Capabilities can come back null if the network is lost between the two calls;
                // that counts as unknown.
                if (null == networkCapabilities) return 0;   //unknowns
                // Wi-Fi is tested first, so a network reporting both transports yields 2.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return 2;   //wifi

                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return 1;   //movile data
                }
            }
        }

        return 0;   //unknowns
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ControlCenter.onDestroy(this);
        //广告联盟
        HbAdEntry.onDestroy(this);
        if (null != hbInterstitialAd) {
            hbInterstitialAd.onDestroy();
        }
        if (null != hbVideoAd) {
            hbVideoAd.onDestroy();
        }
        if (null != hbFeedAd) {
            hbFeedAd.onDestroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // ControlCenter gets the new intent before the interstitial, video and feed ads.
        ControlCenter.onNewIntent(this, intent);
        //广告联盟
        if (null != hbInterstitialAd) {
            hbInterstitialAd.onNewIntent(intent);
        }
        if (null != hbVideoAd) {
            hbVideoAd.onNewIntent(intent);
        }
        if (null != hbFeedAd) {
            hbFeedAd.onNewIntent(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ControlCenter sees the permission result first, then the ad entry.
        ControlCenter.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        //广告联盟
        HbAdEntry.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Back is always consumed: returning true keeps it from the Unity player, and on cancel the
     * game simply carries on. All other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键：弹出计费平台的退出确认
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MtPay.exitSdk(this, new ExitCallback() {
                @Override
                public void onConfirmExit() {
                    // Finishing, then killing the process, then exiting the VM ends the whole app
                    // instead of only closing this screen.
                    MainActivity.this.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

                @Override
                public void onCancelExit() {

                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the interstitial, video and feed ads get saved state; ControlCenter is not called
        // here.
        super.onSaveInstanceState(outState);
        //广告联盟
        if (null != hbInterstitialAd) {
            hbInterstitialAd.onSaveInstanceState(outState);
        }
        if (null != hbVideoAd) {
            hbVideoAd.onSaveInstanceState(outState);
        }
        if (null != hbFeedAd) {
            hbFeedAd.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the three ads hear of configuration changes; ControlCenter is not called.
        super.onConfigurationChanged(newConfig);
        //广告联盟
        if (null != hbInterstitialAd) {
            hbInterstitialAd.onConfigurationChanged(newConfig);
        }
        if (null != hbVideoAd) {
            hbVideoAd.onConfigurationChanged(newConfig);
        }
        if (null != hbFeedAd) {
            hbFeedAd.onConfigurationChanged(newConfig);
        }
    }

    // 计费

    public void purchase(String sku) {
    }

    private void queryMissingOrder() {
    }

    private void queryIapProductList(List<String> productIdList) {
    }

    private void consumeOwnedPurchase(final String purchaseToken) {
    }


    private boolean deliverProduct(String productId, String orderId) {
        return false;
    }

    /**
     * Builds the banner once without loading it, so showBanner's showAd is its first request.
     * Ready and show events reach Unity; failures, clicks and dismissals are not forwarded.
     */
    public void createBannerAd() {
        if (null == hbBannerAd) {
            hbBannerAd = new HbAd(this, new IHbAdListener() {
                @Override
                public void onAdShow() {
                    Ut.logD("banner ad show");
                    // Unity gets onAdShow_banner with an empty message; the method name alone
                    // carries the event.
                    SendUnityMess("onAdShow_banner", "");
                }

                @Override
                public void onAdFailed(HbAdError error) {
                    Ut.logD("banner show fail:" + error.toString());
                }

                @Override
                public void onAdReady() {
                    Ut.logD("banner ad ready");
                    SendUnityMess("onAdReady_banner", "");
                }

                @Override
                public void onAdClick() {
                    Ut.logD("banner ad click");
                }

                @Override
                public void onAdDismissed() {
                    Ut.logD("banner ad dismiss");
                }

                @Override
                public void onAdReward() {

                }

            }, HbAdType.BANNER);
        }
    }

    /**
     * Does nothing if createBannerAd has not run yet.
     */
    public void showBanner() {
        Ut.logD("展示横幅广告---->");
        if (hbBannerAd != null) {
            hbBannerAd.showAd(bannderAdCode);
        }
    }

    /**
     * Visibility only hides or reveals the banner; it leaves the ad object in place.
     */
    public void setBannerVisibility() {
        if (hbBannerAd != null) {
            hbBannerAd.setVisibility(true);
        }
    }

    public void setBannerInvisibility() {
        if (hbBannerAd != null) {
            hbBannerAd.setVisibility(false);
        }
    }

    /**
     * 信息流广告
     */
    public void createFeedAd() {
        // The ad object is built once, but every call reaches loadAd below, so calling this again
        // requests a new feed ad. No feed events are forwarded to Unity.
        if (null == hbFeedAd) {
            hbFeedAd = new HbAd(this, new IHbAdListener() {
                @Override
                public void onAdShow() {
                    Ut.logD("feed ad show");
                }

                @Override
                public void onAdFailed(HbAdError error) {
                    Ut.logD("feed show fail:" + error.toString());
                }

                @Override
                public void onAdReady() {
                    Ut.logD("feed ad ready");
                }

                @Override
                public void onAdClick() {
                    Ut.logD("feed ad click");
                }

                @Override
                public void onAdDismissed() {
                    Ut.logD("feed ad dismiss");
                    // On dismissal, loadFeedAd calls showAd on the same object with the feed code.
                    loadFeedAd();
                }

                // 广告播放完毕，广告Valid(有效)的情况下，给游戏方发放游戏奖励的回调
                @Override
                public void onAdReward() {

                }


            }, HbAdType.FEED);
        }
        hbFeedAd.loadAd(feedAdCode);
    }

    /**
     * Calls showAd, not loadAd, whenever the feed ad exists.
     */
    public void loadFeedAd() {
        if (hbFeedAd != null) {
            Ut.logD("展示信息流---->");
            hbFeedAd.showAd(feedAdCode);
        }
    }

    public void showFeedAd() {
        if (isReadyFeedAd()) {
            hbFeedAd.showAd(feedAdCode);
        }
    }

    /**
     * True whenever hbFeedAd exists, loaded or not; showFeedAd and the visibility setters use it
     * only as a null check.
     */
    public boolean isReadyFeedAd() {
        return null == hbFeedAd ? false : true;
    }

    public void setFeedInvisibility() { // 设置信息流不可见
        if (isReadyFeedAd()) {
            hbFeedAd.setVisibility(false);
        }
    }

    public void setFeedVisibility() { // 设置信息流可见
        if (isReadyFeedAd()) {
            hbFeedAd.setVisibility(true);
        }
    }

    /**
     * 插屏广告
     */
    public void createInterstitial() {
        // Built once, reloaded on every call. Only clicks and dismissals reach Unity, as
        // onAdClick_Inter and onAdDismissed_Inter.
        if (null == hbInterstitialAd) {
            hbInterstitialAd = new HbAd(this, new IHbAdListener() {
                @Override
                public void onAdShow() {
                    Ut.logD("insert ad show");
                }

                @Override
                public void onAdFailed(HbAdError error) {
                    Ut.logD("insert show fail:" + error.toString());
                }

                @Override
                public void onAdReady() {
                    Ut.logD("insert ad ready");
                }

                @Override
                public void onAdClick() {
                    Ut.logD("insert ad click");
                    SendUnityMess("onAdClick_Inter", "");
                }

                @Override
                public void onAdDismissed() {
                    Ut.logD("insert ad dismiss");
                    // The next ad is requested before Unity hears of the dismissal, so it is
                    // already loading while the game reacts.
                    loadInterstitialAd();
                    SendUnityMess("onAdDismissed_Inter", "");
                }

                @Override
                public void onAdReward() {

                }


            }, HbAdType.INTERSTIAL);
        }
        hbInterstitialAd.loadAd(interstitialCode);
    }

    /**
     * Shows with no readiness check, unlike showVideoAd.
     */
    public void showInterstitialAd() { // 展示插屏
        if (null != hbInterstitialAd) {
            Ut.logD("展示插屏---->");
            hbInterstitialAd.showAd(interstitialCode);
        }
    }


    public void loadInterstitialAd() {
        if (hbInterstitialAd != null) {
            hbInterstitialAd.loadAd(interstitialCode);
        }
    }

    /**
     * Only a null check, unlike isReadyVideo, which also asks the ad whether it has loaded.
     */
    public boolean isReadyInterstitial() {
        return null == hbInterstitialAd ? false : true;
    }

    /**
     * 视频广告
     */
    public void createVideo() {
        // Built once, reloaded on every call; every event, the reward included, reaches Unity with
        // a _video suffix.
        if (null == hbVideoAd) {
            hbVideoAd = new HbAd(this, new IHbAdListener() {
                @Override
                public void onAdShow() {
                    Ut.logD("Video onAdShow...");
                    SendUnityMess("onAdShow_video", "");
                }

                @Override
                public void onAdFailed(HbAdError error) {
                    Ut.logD("Video onAdFailed:" + error.toString());
                }

                @Override
                public void onAdReady() {
                    Ut.logD("Video onAdReady");
                    SendUnityMess("onAdReady_video", "");
                }

                @Override
                public void onAdClick() {
                    Ut.logD("Video onAdClick");
                    SendUnityMess("onAdClick_video", "");
                }

                @Override
                public void onAdDismissed() {
                    Ut.logD("Video onAdDismissed");
                    // 加载广告
                    loadVideoAd();
                    // A reload is requested before the dismissal message, so a fresh ad is loading
                    // by the time the game reacts.
                    SendUnityMess("onAdDismissed_video", "");
                }

                // 广告播放完毕，广告Valid(有效)的情况下，给游戏方发放游戏奖励的回调
                @Override
                public void onAdReward() {
                    Ut.logD("Video onAdReward");
                    // onAdReward_video is the only message tied to a completed valid view;
                    // onAdDismissed_video is sent on every dismissal, rewarded or not.
                    SendUnityMess("onAdReward_video", "");
                }

            }, HbAdType.REWARDVIDEO);
        }
        Ut.logD("加载视频广告...");
        hbVideoAd.loadAd(videoCode);

    }

    public void loadVideoAd() {
        if (null != hbVideoAd) {
            hbVideoAd.loadAd(videoCode);
        }
    }

    public boolean isReadyVideo() {
        // Needs both an existing object and the ad's own isReady.
        return null != hbVideoAd && hbVideoAd.isReady();
    }

    public void showVideoAd() { // 展示视屏广告
        if (null != hbVideoAd) {
            // If the ad is ready it is shown and mTime is left alone; otherwise a reload is tried
            // under the 3-second limit below.
            if (hbVideoAd.isReady()) { //如果广告加载好显示
                Ut.logD("展示视频广告...");
                hbVideoAd.showAd(videoCode);
            } else {
                Ut.logI("video ad is not ready");
                //尝试重新加载广告
                long time = System.currentTimeMillis();
                // Example: taps at 10,000, 11,000, 12,900 and 13,100 ms with mTime 0. The first
                // loads and sets mTime to 10,000; the next two are 1,000 and 2,900 ms later,
                // within 3,000, and are skipped; the last is 3,100 ms later and loads again.
                boolean isFrequency = 0 != mTime && time - mTime <= 3 * 1000 ? true : false; //3s内不重复加载
                if (!isFrequency) {
                    // mTime moves only when a reload starts, so skipped taps keep measuring from
                    // the first reload of a burst.
                    mTime = time;
                    hbVideoAd.loadAd(videoCode);
                }
            }
        }
    }

    /**
     * 全屏视频广告
     */
    public void createVideo_full() {
        // Same pattern as createVideo with a _full suffix on every Unity message and its own ad
        // code.
        if (null == hbVideoAd_full) {
            hbVideoAd_full = new HbAd(this, new IHbAdListener() {
                @Override
                public void onAdShow() {
                    Ut.logD("full Video onAdShow...");
                    SendUnityMess("onAdShow_full", "");
                }

                @Override
                public void onAdFailed(HbAdError error) {
                    Ut.logD("full Video onAdFailed:" + error.toString());
                }

                @Override
                public void onAdReady() {
                    Ut.logD("full Video onAdReady");
                    SendUnityMess("onAdReady_full", "");
                }

                @Override
                public void onAdClick() {
                    Ut.logD("full Video onAdClick");
                    SendUnityMess("onAdClick_full", "");
                }

                @Override
                public void onAdDismissed() {
                    Ut.logD("full Video onAdDismissed");
                    // 加载广告
                    loadVideoAd_full();
                    // Reload first, then tell Unity, as with the reward video.
                    SendUnityMess("onAdDismissed_full","");
                }

                // 广告播放完毕，广告Valid(有效)的情况下，给游戏方发放游戏奖励的回调
                @Override
                public void onAdReward() {
                    Ut.logD("full Video onAdReward");
                    SendUnityMess("onAdReward_full", "");
                }

            }, HbAdType.FULLVIDEO);
        }
        Ut.logD("加载视频广告...");
        hbVideoAd_full.loadAd(videoCode_full);
    }

    public void loadVideoAd_full() {
        if (null != hbVideoAd_full) {
            hbVideoAd_full.loadAd(videoCode_full);
        }
    }

    public boolean isReadyVideo_full() {
        return null != hbVideoAd_full && hbVideoAd_full.isReady();
    }

    public void showVideoAd_full() {
        if (null != hbVideoAd_full) {
            if (hbVideoAd_full.isReady()) { //如果广告加载好显示
                Ut.logD("展示全屏视频广告...");
                hbVideoAd_full.showAd(videoCode_full);
            } else {
                Ut.logI("video ad is not ready");
                //尝试重新加载广告
                long time = System.currentTimeMillis();
                // Same 3,000 ms window as the reward video, but measured against mTime_full, so
                // the two ads throttle apart.
                boolean isFrequency = 0 != mTime_full && time - mTime_full <= 3 * 1000 ? true : false; //3s内不重复加载
                if (!isFrequency) {
                    mTime_full = time;
                    hbVideoAd_full.loadAd(videoCode_full);
                }
            }
        }
    }

    public String getMetaDataFromApplication(Context context, String name, String DefaultValue) {
        // An empty string, not DefaultValue, is returned when context is null, name is empty or
        // the package lookup throws; DefaultValue is used only when the key is missing or maps to
        // an empty string.
        String value = "";
        if (null != context && !TextUtils.isEmpty(name)) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (null != info) {
                    // metaData is null when the manifest has no meta-data at all, which counts as
                    // a missing key.
                    Object tempValue = null == info.metaData ? null : info.metaData.get(name);
                    if (null == tempValue || (tempValue instanceof String && ((String) tempValue).isEmpty())) {
                        value = DefaultValue;
                    } else {
                        // Non-string values are turned into text, so an integer entry of 5 comes
                        // back as "5" and a boolean true as "true".
                        value = String.valueOf(tempValue);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    // Java调用Unity代码
    public void SendUnityMess(String methodName, String message) {
        // Calls the method named methodName on the Unity GameObject called AndroidCall with
        // message as its one string argument; that object must exist in the loaded scene to
        // receive it.
        UnityPlayer.UnitySendMessage("AndroidCall",methodName, message);
    }

}
