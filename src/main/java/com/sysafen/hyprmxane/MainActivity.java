package com.sysafen.hyprmxane;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.hyprmx.android.sdk.HyprMXHelper;
import com.hyprmx.android.sdk.api.data.Offer;

/**
 * MainActivity is the Activity used by the extension to display HyprMX Ads.
 *
 * The user is returned to the calling app upon completing or cancelling any offer, opting out,
 * or when no content is available.
 *
 * The Activity must be registered inside the AndroidManifest using the following format:
 *
 * <activity android:name="com.sysafen.hyprmxane.MainActivity" />
 *
 * It is started by ShowFunction with the calling app's package name passed as the
 * "rootPackageName" extra.
 */
public class MainActivity extends Activity implements HyprMXHelper.HyprMXListener 
{
	/**
	 * This is a fixed log tag, because this Activity has no FRE context to build one from.
	 */
	public static final String KEY = "MainActivityKey";
	private String tag;
	private String rootPackageName;
	
    /** @inheritDoc */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        // This value is the calling app's package. A null here makes every callback's setClassName
        // fail.
        rootPackageName = getIntent().getStringExtra("rootPackageName");

    	tag = KEY;
    	Log.d(tag, "Invoked "+KEY);
        Log.d(tag, "onCreate: call handleOnCreate - "+ rootPackageName);
        HyprMXHelper.handleOnCreate(this, savedInstanceState);
        // This needs a presentation created by PrepareFunction. If none exists, the static field
        // is null and this line throws.
        HyprMXFreContext.presentation.show(this);
    }
    
    /** @inheritDoc */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(tag, "onActivityResult: call processActivityResult");
        // The SDK receives offer results through this call and reports them back to this listener.
        HyprMXHelper.processActivityResult(this, requestCode, resultCode, data, this);
    }

    /** @inheritDoc */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Log.d(tag, "onBackPressed: call handleOnBackPressed");
        HyprMXHelper.handleOnBackPressed();
    }

    /**
     *  NOTE: Each callback below returns the user to the calling app by starting the activity
     *  "<rootPackageName>.AppEntry" with action MAIN and category LAUNCHER, then calls finish().
     *
     *  Matching intent-filter in the calling package:
     *  <intent-filter>
     *      <action android:name="android.intent.action.MAIN" />
     *      <category android:name="android.intent.category.LAUNCHER" />
     *  </intent-filter>
     *
     */

    /** @inheritDoc */
    @Override
    public void onNoContentAvailable()
    {
        Log.d(tag, "onNoContentAvailable");
    	// Each callback relaunches "<package>.AppEntry" in a new task and then finishes. The data
    	// URI only names the outcome for the app that receives it.
    	Intent i = new Intent();
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.setAction(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse("onNoContentAvailable"));
        i.setClassName(rootPackageName, rootPackageName+".AppEntry");
        startActivity(i);
        finish();
    }

    /** @inheritDoc */
    @Override
    public void onOfferCancelled(Offer offer)
    {
        Log.d(tag, "onOfferCancelled");
    	Intent i = new Intent();
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.setAction(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse("onOfferCancelled"));
        i.setClassName(rootPackageName, rootPackageName+".AppEntry");
        startActivity(i);
        finish();
    }

    /** @inheritDoc */
    @Override
    public void onOfferCompleted(Offer offer)
    {
        Log.d(tag, "onOfferCompleted");
    	Intent i = new Intent();
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.setAction(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse("onOfferCompleted"));
        i.setClassName(rootPackageName, rootPackageName+".AppEntry");
        startActivity(i);
        finish();
    }

    /** @inheritDoc */
    @Override
    public void onUserOptedOut()
    {
        Log.d(tag, "onUserOptedOut");
    	Intent i = new Intent();
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.setAction(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse("onUserOptedOut"));
        i.setClassName(rootPackageName, rootPackageName+".AppEntry");
        startActivity(i);
        finish();
    }

	
}
