/*
 * Shows the logo for 1.5 seconds, then checks storage and the network before moving to the next
 * screen. When the alpha animation ends, its listener stores a version number derived from the
 * package version name. If the SD card is unavailable it shows a dialog and stops there; otherwise
 * it classifies the network with getNetworkInfo. With Wi-Fi or mobile data it opens the guide
 * screen on the first launch, tracked in the "prefs" preferences, or the main menu otherwise. In
 * either network case initPublicData then records screen and device details into PublicData.
 */
package com.quarobex.obo.p.amob.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.util.AppPackageInfoHelp;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.PublicData;
import com.quarobex.obo.p.amob.util.Version;

/**
 * @Title: WelcomeActivity
 * @Description: (欢迎界面)
 */
public class WelcomeActivity extends Activity
{
    /**
     * Preference key read in onAnimationEnd; an absent value defaults to true, which is treated as
     * the first launch.
     */
    public static final String FIRST_START = "first";

    /**
     * Name of the preferences file holding the FIRST_START flag, separate from the "adminSession"
     * file opened in onCreate.
     */
    public static final String PREFS_NAME  = "prefs";

    private ImageView            welcomeImage;

    private SharedPreferences   sp;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);

        // 将Activity添加到ExitApplication，方便结束进程
        ExitApplication.getInstance().addActivity(this);

        this.welcomeImage = (ImageView) this.findViewById(R.id.welcome_logo);
        sp = getSharedPreferences("adminSession", MODE_PRIVATE);

        // Start and end alpha are both 1.0, so the logo never fades; the animation acts as a 1500
        // ms timer whose end triggers all the launch decisions.
        AlphaAnimation am = new AlphaAnimation(1.0f, 1.0f);
        am.setDuration(1500);
        welcomeImage.startAnimation(am);

        am.setAnimationListener(new Animation.AnimationListener( ) {
            public void onAnimationStart(Animation animation)
            {
                Log.e("Welcome", "Start");
            }

            public void onAnimationRepeat(Animation animation)
            {

            }

            public void onAnimationEnd(Animation animation)
            {
                // Starts as the multiplier 100, so the version name becomes an integer: for
                // example "1.5" gives 150.0, then intValue gives 150.
                Double dVersion = 100.00;
                try
                {
                    dVersion = Double.parseDouble(getPackageManager().getPackageInfo("com.quarobex.obo", 0).versionName)
                        * dVersion;
                    int version = dVersion.intValue();

                    // The early return means a missing SD card skips both the navigation and
                    // initPublicData.
                    if(!AppPackageInfoHelp.isSdCardAvailibe())
                    {// sd卡不存在
                        dialog4NoSDCard( );
                        return;
                    }
                    else
                    {
                        AppPackageInfoHelp.setVersion(WelcomeActivity.this, version);  // 每次启动都重新初始化config的值
                    }
                }
                catch(PackageManager.NameNotFoundException e)
                {
                    e.printStackTrace( );
                }

                // 0 means no network, 1 Wi-Fi, 2 mobile; with 0 the dialog whose button only
                // finishes this activity is shown, and initPublicData below still runs.
                Integer netFlag = getNetworkInfo( );
                switch(netFlag)
                {
                    case 0:
                        dialog4NoConnect( );
                        break;

                    default:
                        break;
                }
                // Only a connected Wi-Fi or mobile network leads to the next screen.
                if((netFlag == 1 || netFlag == 2))
                {
                    Intent intent = new Intent( );
                    SharedPreferences spn = getSharedPreferences(PREFS_NAME, MODE_PRIVATE); 
                    boolean first = spn.getBoolean(FIRST_START, true); 
                    SharedPreferences.Editor editor = spn.edit();

                    // The flag is set to false and committed before finish, so only the first
                    // launch shows the guide and every later launch goes to the main menu.
                    if(first)
                    {
                        intent.setClass(WelcomeActivity.this, FirstCreateGuideActivity.class);
                        startActivity(intent);
                        editor.putBoolean(FIRST_START, false);
                        editor.commit();  
                        finish( );
                    }
                    else
                    {
                    	intent.setClass(WelcomeActivity.this, MainMenuActivity.class);
                    	startActivity(intent);
                        finish( );
                    }
                    // Applies the fade transition to whichever screen was just started.
                    overridePendingTransition(R.anim.animfade, R.anim.animhold);
                }
                initPublicData( );
            }

        });
    }

    /**
     * @Title: initPublicData
     * @Description: (初始化公共数据)
     */
    private void initPublicData()
    {
        // 初始化程序版本
        Version.setVersion(this);
        // 获取DisplayMetrics对象
        DisplayMetrics dm = new DisplayMetrics( );
        // 取得窗口属性
        getWindowManager().getDefaultDisplay( ).getMetrics(dm);
        // 窗口的宽度
        int width = dm.widthPixels;
        // 窗口高度
        int height = dm.heightPixels;
        PublicData.setPixWidth(width);
        PublicData.setPixHegth(height);
        // 分辨率
        PublicData.setPix(width + "*" + height);
        // 屏幕尺寸
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        PublicData.setScreenInches(screenInches);
        // 终端型号
        PublicData.setDeviceModel(android.os.Build.MODEL);
        // OS版本
        PublicData.setOsVersion(android.os.Build.VERSION.SDK);
        // MAC地址
        WifiManager wifiMng = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo wifiinfo = wifiMng.getConnectionInfo( );
        PublicData.setMacAddr(wifiinfo.getMacAddress( ));
    }

    /**
     * Dialog for the no-network case; confirming closes only this activity, whereas
     * dialog4NoSDCard ends the whole process.
     */
    protected void dialog4NoConnect()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeActivity.this);
        builder.setMessage("找不到无线网络，退出后检查网络重试！");
        builder.setTitle("网络提示");
        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener( ) {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // 防止点击过快出现重叠现象
                if(!CommonUtils.isFastDoubleClick( ))
                {
                    dialog.dismiss( );
                    WelcomeActivity.this.finish( );
                }
            }
        });
        builder.create( ).show( );
    }

    /**
     * 没sd卡的时候
     */
    protected void dialog4NoSDCard()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeActivity.this);
        builder.setMessage("Sd卡不可用，退出后确认Sd卡可用然后再重试！");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener( ) {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // 防止点击过快出现重叠现象
                if(!CommonUtils.isFastDoubleClick( ))
                {
                    dialog.dismiss( );
                    // Ends the process rather than only this activity.
                    System.exit(0);
                }
            }
        });
        builder.create( ).show( );
    }

    /**
     * @Title: getNetworkInfo
     * @Description: (获取网络类型)
     */
    public Integer getNetworkInfo()
    {
        // 0: 无网络 1: Wi-Fi 2: GPRS
        Integer netType = 0;

        // Returns 0, 1 or 2 as used by onAnimationEnd. Wi-Fi is checked first, so with both Wi-Fi
        // and mobile connected the result is 1; the mobile state is read only when Wi-Fi is not
        // CONNECTED.
        ConnectivityManager connectivity = (ConnectivityManager) this
            .getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo( );
        // With no active network, or one that is not available, netType stays 0.
        if(info != null && info.isAvailable( ))
        {
            NetworkInfo.State wifistate = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState( );
            Log.e("wifi Network info: ", wifistate.name( ).toString( ));
            // Comparing ordinals here has the same effect as comparing the enum constants
            // directly.
            if(wifistate.ordinal( ) == NetworkInfo.State.CONNECTED.ordinal( ))
            {
                netType = 1;
            }
            else
            {
                NetworkInfo.State gprsstate = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState( );
                Log.e("Wireless Network info: ", gprsstate.name( ).toString( ));
                if(gprsstate.ordinal( ) == NetworkInfo.State.CONNECTED.ordinal( ))
                {
                    netType = 2;
                }
            }
        }
        return netType;
    }

    @Override
    protected void onStop()
    {
        super.onStop( );
    }

    @Override
    public void onRestart()
    {
        super.onRestart( );
    }

    @Override
    public void onResume()
    {
        super.onResume( );
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy( );
        // 将Activity从ExitApplication中移除
        ExitApplication.getInstance( ).remove(this);
    }

}
