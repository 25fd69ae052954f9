/*
 * Bridges calls from the game's JavaScript layer to native Android code: splash screen updates, ad
 * display requests, a privacy dialog, vibration, and a remote configuration fetch. Most methods
 * post their work to m_Handler, which runs on the main looper, so UI and ad calls happen on the UI
 * thread whatever thread the script calls from. requestCustomData fills the numbered static switch
 * and value fields from a remotely supplied list. fetchRewardVideoAd, fetchInterstitialAd and
 * autoInsert3Show read those fields later, so the field defaults apply until a fetch succeeds.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;

import game_ks.GameMainActivity;
import game_ks.utils.KsUtils;

import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
    public static ScheduledExecutorService scheduled;
    /**
     * Bound to the main looper, so every Runnable posted through it runs on the UI thread; delayed
     * posts run once their delay has passed.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Must be set to a live Activity before getFor, getVibrate or requestCustomData run; they
     * dereference it directly and throw NullPointerException while it is still null.
     */
    public static Activity mMainActivity = null;
    public static long Cumulativetime_cp = 1 * 60;//累计在线时间（单位：秒）
    public static long cooltime_cp = 15 * 1;//冷却间隔
    public static boolean eventSwitch = false;
    public static int eventValue = 90;

    //返回游戏
    public static String eventNameReturnGame = "AD_7";//返回游戏的eventId是AD_7
    public static boolean eventSwitch7 = true;//控制灰度开关
    public static int eventValue7 = 10;//返回游戏概率，默认10%

    //视频广告展示延迟
    public static String eventNameVideoDelay = "AD_16";//视频广告展示延迟的eventId是AD_16
    public static boolean eventSwitch16 = true;//控制灰度开关
    public static double eventValue16 = 0.3;//eventValue默认0.3:延迟300毫秒

    //视频广告间隔
    public static String eventNameShowVideo = "AD_15";//视频广告展示间隔的eventId是AD_15
    /**
     * The eventNameShowVideo entry of the remote config overwrites this field, and an empty value
     * there resets it to 5.
     */
    public static int eventVideoValue = 5;//视频广告展示间隔默认是5次

    //插屏弹出之前的延迟，参数通过云控下发
    public static String eventNameInsertDelay1 = "AD_12";//插屏展示延迟1的eventId是AD_12
    public static boolean eventSwitch12 = true;//控制灰度开关
    public static double eventValue12 = 0.3;//eventValue默认0.3:延迟300毫秒
    public static String eventNameInsertDelay2 = "AD_13";//插屏展示延迟2的eventId是AD_13
    public static boolean eventSwitch13 = true;//控制灰度开关
    public static double eventValue13 = 0.3;//eventValue默认0.3:延迟300毫秒
    public static String eventNameInsertDelay3 = "AD_14";//插屏展示延迟3的eventId是AD_14
    public static boolean eventSwitch14 = true;//控制灰度开关
    public static double eventValue14 = 0.3;//eventValue默认0.3:延迟300毫秒

    // 隐藏闪屏动画
    public static void hideSplash() {
        // Posted rather than run directly so the splash dialog is only touched on the UI thread;
        // the dialog must exist by the time the Runnable runs.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {

                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    // 设置文字颜色
    public static void setFontColor(String colorStr) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException for anything else; that exception is raised on the UI
                // thread inside this Runnable, not in the caller.
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(colorStr));
            }
        });
    }

    // 设置Tips
    public static void setTips(JSONArray tips) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Copies the array element by element on the UI thread; if any element cannot
                    // be read, the JSONException is caught below and the dialog keeps its previous
                    // tips.
                    String[] strings = new String[tips.length()];
                    for (int i = 0; i < tips.length(); i++) {
                        strings[i] = tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(strings);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 设置背景颜色
    public static void bgColor(String colorStr) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(colorStr));
            }
        });
    }

    // 加载进度条
    public static void loading(double percent) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast drops the fraction, so 99.9 becomes 99; the value is passed on without
                // clamping to any range.
                MainActivity.mSplashDialog.setPercent((int) percent);
            }
        });
    }

    // 是否显示TIPS
    public static void showTextInfo(boolean isShow) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(isShow);
            }
        });
    }

    public static void getFor(final String data) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                AppInfoUtils appInfoUtils = AppInfoUtils.getInstance();
                Context context = mMainActivity.getApplicationContext();
                String packageName = mMainActivity.getPackageName();
                // Passes the "SHA1" algorithm name together with the app context and package name;
                // the returned string is logged and then sent to the script.
                String app_sign = appInfoUtils.getSingInfo(context, packageName, "SHA1");
                Log.d("JSBridge", app_sign);

                // The result reaches the script asynchronously, through a JavaScript callback
                // named getFor, not as a return value.
                ExportJavaFunction.CallBackToJS(JSBridge.class, "getFor", app_sign);
            }
        });
    }

    public static void fetchRewardVideoAd() {
        // The delay is read from eventValue16 when this call is made: seconds times 1000, with the
        // fraction cut off. 0.3 gives 300 ms, 0.25 gives 250 ms, and an empty remote value (0)
        // shows the ad on the next pass of the loop.
        m_Handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GameMainActivity.showRewardVideoAd();
            }
        }, (long) (eventValue16 * 1000));//云控下发的延迟，单位秒
    }

    public static void fetchBannerAd(String config) {
        try {
            // The config must be a JSON object with a boolean "isShow"; a missing key or malformed
            // text is caught below and nothing is posted.
            JSONObject bannerConfig = new JSONObject(config);
            final boolean isShow = bannerConfig.getBoolean("isShow");
            m_Handler.post(new Runnable() {
                @Override
                public void run() {
                    GameMainActivity.setBannerShow(isShow);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void fetchFeedAd(String config) {
        try {
            JSONObject feedConfig = new JSONObject(config);
            final boolean isShow = feedConfig.getBoolean("isShow");
            // Unlike banner requests, the feed setters below are called directly on the calling
            // thread, not through m_Handler. Index 0 to 3 selects one of four feed slots and 4 the
            // icon slot; any other index is only logged.
            int index = feedConfig.getInt("index");
            Log.d("TAG", "fetchFeedAd-下标从0开始: " + index);
            if (index == 0) {
                GameMainActivity.setFeedShow(isShow);
            } else if (index == 1) {
                GameMainActivity.setFeedShow2(isShow);
            } else if (index == 2) {
                GameMainActivity.setFeedShow3(isShow);
            } else if (index == 3) {
                GameMainActivity.setFeedShow4(isShow);
            } else if (index == 4) {
                GameMainActivity.setFeedShowIcon(isShow);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void fetchFullVideoAd() {
        // Fixed 500 ms delay, independent of the remotely configured delay fields.
        m_Handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GameMainActivity.showFullVideoAd();
            }
        }, 500);
    }

    public static void fetchInterstitialAd(String config) {
        try {
            JSONObject interstitialConfig = new JSONObject(config);
            final int index = interstitialConfig.getInt("index");
            Log.d("TAG", "fetchInterstitialAd下标从0开始: " + index);
            // The index is parsed at once, but the visibility checks run 500 ms later on the UI
            // thread. For indices 0 to 2 the show call is then delayed again by eventValue12, 13
            // or 14, so with the default 0.3 the ad appears about 800 ms after the call. The flags
            // are checked only once, before that second delay. Index 3 shows with no second delay,
            // and any other index does nothing.
            m_Handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 只有在没有其他插屏或全屏视频显示时才展示
                    if (index == 0) {
                        if (!GameMainActivity.interstitialVisibility1 && !GameMainActivity.interstitialVisibility2 && !GameMainActivity.interstitialVisibility3 && !GameMainActivity.fullVideoVisibility) {
                            m_Handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    GameMainActivity.showInterstitialAd();
                                }
                            }, (long) (eventValue12 * 1000));//云控下发的延迟，单位秒
                        }
                    } else if (index == 1) {
                        if (!GameMainActivity.interstitialVisibility1 && !GameMainActivity.interstitialVisibility2 && !GameMainActivity.interstitialVisibility3 && !GameMainActivity.fullVideoVisibility) {
                            m_Handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    GameMainActivity.showInterstitialAd2();
                                }
                            }, (long) (eventValue13 * 1000));//云控下发的延迟，单位秒
                        }
                    } else if (index == 2) {
                        if (!GameMainActivity.interstitialVisibility1 && !GameMainActivity.interstitialVisibility2 && !GameMainActivity.interstitialVisibility3 && !GameMainActivity.fullVideoVisibility) {
                            m_Handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    GameMainActivity.showInterstitialAd3();
                                }
                            }, (long) (eventValue14 * 1000));//云控下发的延迟，单位秒
                        }
                    } else if (index == 3) {
                        // This slot also requires interstitialVisibility4 to be false, a flag the
                        // other three branches do not check.
                        if (!GameMainActivity.interstitialVisibility1 && !GameMainActivity.interstitialVisibility2 && !GameMainActivity.interstitialVisibility3 && !GameMainActivity.interstitialVisibility4 && !GameMainActivity.fullVideoVisibility) {
                            GameMainActivity.showInterstitialAd4();
                        }
                    }
                }
            }, 500);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //打开隐私协议弹窗
    public static void openPrivacy() {
        // Runs on the caller's thread without going through m_Handler, unlike the splash methods.
        HNCUnionSDK.showClDialog();
    }

    //获取系统震动
    public static void getVibrate() {
        // Runs on the calling thread; vibrate(long) needs the VIBRATE permission declared in the
        // manifest.
        Vibrator vibrator = (Vibrator) mMainActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);//震动50ms
    }

    public static void requestCustomData() {
        Log.d("TAG", "onSuccess--> requestCustomData: ");
        HNCUnionSDK.requestCustomData(mMainActivity, new IHNCustomListener() {
            @Override
            public void onSuccess(String s) {
                Log.d("TAG", "onSuccess--> requestCustomData: " + s);
                // The raw response is forwarded to the script before parsing, so the script
                // receives it even when the parsing below fails.
                KsUtils.callBackToJSOne("requestCustomData", s);
                // Entries are applied in order as they are read. A JSON error or a non-numeric
                // eventValue part way leaves earlier entries applied and later ones untouched.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray customEvents = jsonObject.getJSONArray("customEvents");
                    // Entries whose eventId matches none of the names are skipped, and if an id
                    // appears twice the later entry wins. Each matched entry must carry a boolean
                    // "eventSwitch" and a readable "eventValue", or a JSONException ends the loop.
                    for (int i = 0; i < customEvents.length(); i++) {
                        JSONObject customEvent = customEvents.getJSONObject(i);
                        String eventId = customEvent.getString("eventId");
                        if (eventId.equals(eventNameVideoDelay)) {
                            // This local shadows the static eventSwitch, so that field is never
                            // changed here; only the numbered switch is assigned.
                            boolean eventSwitch = customEvent.getBoolean("eventSwitch");
                            String eventValueString = customEvent.getString("eventValue");
                            eventSwitch16 = eventSwitch;
                            // An empty value means zero delay, so (long)(0 * 1000) makes the later
                            // post run without waiting.
                            if (TextUtils.isEmpty(eventValueString)) {
                                eventValue16 = 0;
                            } else {
                                eventValue16 = Double.parseDouble(eventValueString);
                            }
                        }
                        if (eventId.equals(eventNameInsertDelay1)) {
                            boolean eventSwitch = customEvent.getBoolean("eventSwitch");
                            String eventValueString = customEvent.getString("eventValue");
                            eventSwitch12 = eventSwitch;
                            if (TextUtils.isEmpty(eventValueString)) {
                                eventValue12 = 0;
                            } else {
                                eventValue12 = Double.parseDouble(eventValueString);
                            }
                        }
                        if (eventId.equals(eventNameInsertDelay2)) {
                            boolean eventSwitch = customEvent.getBoolean("eventSwitch");
                            String eventValueString = customEvent.getString("eventValue");
                            eventSwitch13 = eventSwitch;
                            if (TextUtils.isEmpty(eventValueString)) {
                                eventValue13 = 0;
                            } else {
                                eventValue13 = Double.parseDouble(eventValueString);
                            }
                        }
                        if (eventId.equals(eventNameInsertDelay3)) {
                            boolean eventSwitch = customEvent.getBoolean("eventSwitch");
                            String eventValueString = customEvent.getString("eventValue");
                            eventSwitch14 = eventSwitch;
                            if (TextUtils.isEmpty(eventValueString)) {
                                eventValue14 = 0;
                            } else {
                                eventValue14 = Double.parseDouble(eventValueString);
                            }
                        }
                        if (eventId.equals(eventNameReturnGame)) {
                            boolean eventSwitch = customEvent.getBoolean("eventSwitch");
                            String eventValueString = customEvent.getString("eventValue");
                            eventSwitch7 = eventSwitch;
                            // Here an empty value restores the default 10 rather than 0, and
                            // Integer.parseInt rejects fractional text such as "10.5", which ends
                            // the loop with NumberFormatException.
                            if (TextUtils.isEmpty(eventValueString)) {
                                eventValue7 = 10;
                            } else {
                                eventValue7 = Integer.parseInt(eventValueString);
                            }
                        }
                        if (eventId.equals(eventNameShowVideo)) {
                            // The switch is read only so that the key is required; its value is
                            // discarded.
                            customEvent.getBoolean("eventSwitch");
                            String eventValueString = customEvent.getString("eventValue");
                            if (TextUtils.isEmpty(eventValueString)) {
                                eventVideoValue = 5;
                            } else {
                                eventVideoValue = Integer.parseInt(eventValueString);
                            }
                        }
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {
                // On failure the fields keep their current values and the script gets no callback
                // from this method.
                Log.d("TAG", "获取自定义开关信息失败，" + s);
            }
        });
    }

    private static int getRandomNumberInRange(int min, int max) {

        // Both bounds are inclusive: (0, 100) calls nextInt(101) and yields one of 101 values from
        // 0 to 100.
        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }

        // A new Random with the library's default seed is created on each call.
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    //返回游戏
    public static boolean autoInsert3Show() {
        //判断灰度开关
        if (eventSwitch7) {
            //随机数不大于eventValue7时展示；eventValue7为0时按10%处理
            int randomNum = JSBridge.getRandomNumberInRange(0, 100);//生成一个0-100的随机数。
            // Zero is handled like the default 10: randomNum <= 10 matches 11 of the 101 possible
            // values, about 10.9%.
            if (eventValue7 == 0) {
                return randomNum <= 10;
            }
            // In general the chance is (eventValue7 + 1) / 101, so 50 gives 51/101, about 50.5%;
            // 100 or more always passes, and a negative value never does.
            if (randomNum <= eventValue7) {
                return true;
            }
        }
        // Reached when the switch is off or the roll is above eventValue7.
        return false;
    }

}
