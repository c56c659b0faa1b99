/*
 * Exposes MobclickAgent analytics calls to Unity through one shared instance, each method
 * forwarding its arguments unchanged. Calls that need an Android Context read
 * UnityPlayer.currentActivity at call time, so they bind to whichever activity Unity holds at that
 * moment. register passes the app key and channel into the agent's configuration.
 */
package com.fenvevo.libeyesar;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.social.UMPlatformData;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public final class UMeng {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    public static final UMeng instance = new UMeng();
    private UMeng(){}

    public final void register(String appKey, String channel){
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(UnityPlayer.currentActivity, appKey, channel));
    }

    public final void onResume(){
        MobclickAgent.onResume(UnityPlayer.currentActivity);
    }

    public final void onPause(){
        MobclickAgent.onPause(UnityPlayer.currentActivity);
    }

    /**
     * The interval is in milliseconds, as the agent method's name states.
     */
    public final void setSessionContinueMillis(long interval){
        MobclickAgent.setSessionContinueMillis(interval);
    }

    public final void onKillProcess(){
        MobclickAgent.onKillProcess(UnityPlayer.currentActivity);
    }

    public final void onProfileSignIn(String userID){
        MobclickAgent.onProfileSignIn(userID);
    }

    /**
     * Overload that passes a provider name alongside the user ID.
     */
    public final void onProfileSignIn(String provider, String userID){
        MobclickAgent.onProfileSignIn(provider, userID);
    }

    public final void onProfileSignOff(){
        MobclickAgent.onProfileSignOff();
    }

    public final void openActivityDurationTrack(boolean enable){
        MobclickAgent.openActivityDurationTrack(enable);
    }

    public final void onPageStart(String name){
        MobclickAgent.onPageStart(name);
    }

    public final void onPageEnd(String name){
        MobclickAgent.onPageEnd(name);
    }

    public final void enableEncrypt(boolean enable){
        MobclickAgent.enableEncrypt(enable);
    }

    public final void onEvent(String event){
        MobclickAgent.onEvent(UnityPlayer.currentActivity, event);
    }

    public final void onEvent(String event, HashMap<String, String> property){
        MobclickAgent.onEvent(UnityPlayer.currentActivity, event, property);
    }

    public final void setDebugMode(boolean mode){
        MobclickAgent.setDebugMode(mode);
    }

    public final void onSocialEvent(UMPlatformData.UMedia type, String networkName){
        // Wraps the media type and network name in a UMPlatformData before forwarding.
        MobclickAgent.onSocialEvent(UnityPlayer.currentActivity, new UMPlatformData(type, networkName));
    }
}
