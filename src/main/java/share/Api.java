/*
 * Keeps one static AppActivity, set by init, that every other method reads, so init must run
 * first. It answers package, version and device-id queries from that activity and drives a splash
 * sequence. showLogo1 starts VideoActivity and, 1200 ms later, showLogo2 lays a centred "logo"
 * drawable over the activity's content. hideLogo then hides that image on the UI thread, so it
 * needs showLogo2 to have run, or image is still null.
 */
package share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import org.cocos2dx.lua.AppActivity;

import video.VideoActivity;

public class Api {
    public static VideoView videoView;
    public static Intent intent;
    public static AppActivity context = null;
    public static ImageView image = null;

    public static void init(AppActivity ownContext)
    {
        context = ownContext;
    }

    public static String getPackage()
    {
        return context.getPackageName();
    }

    /**
     * The integer versionCode is returned as a string; a missing package surfaces as the declared
     * exception.
     */
    public static String getVersionCode() throws PackageManager.NameNotFoundException
    {
        String pkName = context.getPackageName();
        return String.valueOf(context.getPackageManager().getPackageInfo(pkName, 0).versionCode);
    }

    public static String getVersionName() throws PackageManager.NameNotFoundException
    {
        String pkName = context.getPackageName();
        return context.getPackageManager().getPackageInfo(pkName, 0).versionName;
    }

    public static String getDeviceId()
    {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public static void showLogo1()
    {
        intent = new Intent(context, VideoActivity.class);
        context.startActivity(intent);

        // new Handler() binds to the calling thread's Looper, so showLogo1 must run on a thread
        // that has one, and showLogo2 later runs on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Api.showLogo2();
            }
        }, 1200);
    }

    public static void showLogo2()
    {
        image = new ImageView(context);
        // The drawable is found by its name at run time; a missing "logo" resource yields id 0.
        int resId = context.getResources().getIdentifier("logo", "drawable", context.getPackageName());
        image.setImageResource(resId);
        image.setVisibility(View.VISIBLE);
        image.setScaleType(ImageView.ScaleType.FIT_XY);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // addContentView layers the image over the existing content instead of replacing it.
        context.addContentView(image, params);
        image.setImageResource(resId);
    }


    public static void hideLogo()
    {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The image is only made invisible; it stays attached to the view hierarchy.
                image.setVisibility(View.INVISIBLE);
            }
        });
    }
}
