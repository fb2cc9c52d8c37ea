/*
 * Start screen that logs an analytics event, loads a banner ad and opens ZodieActivity for the
 * sign button the user taps.
 */
package com.jalnomex.horoscop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

public class HomeActivity extends Activity {
	 private FirebaseAnalytics mFirebaseAnalytics;
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		Bundle params = new Bundle();
		mFirebaseAnalytics.logEvent("select_content", params);

		MobileAds.initialize(getApplicationContext(),"YOUR_ADMOB_APP_ID");  
		AdView adView = (AdView) this.findViewById(R.id.adView1);  
		AdRequest adRequest = new AdRequest.Builder()
		.build();
	 
		adView.loadAd(adRequest);
	}
	public void onResume() { 
		super.onResume();
		
		// Repeats onCreate's work, so each return to this screen rebuilds the layout, logs the
		// event again and loads a new ad.
		setContentView(R.layout.home);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		Bundle params = new Bundle();
		mFirebaseAnalytics.logEvent("select_content", params);

		MobileAds.initialize(getApplicationContext(),"YOUR_ADMOB_APP_ID");  
		AdView adView = (AdView) this.findViewById(R.id.adView1);  
		AdRequest adRequest = new AdRequest.Builder()
		.build();
	 
		adView.loadAd(adRequest);
	}  
	/**
	 * The tapped button's tag holds the sign name, which is passed on as the "zodie" extra after
	 * the button is tinted.
	 */
	public void goZodie(View v ){  
		  v.setBackgroundColor(Color.parseColor("#DD2ECCFA"));
		Log.d("log",v.getTag().toString());
		
		Intent it = new Intent(HomeActivity.this, ZodieActivity.class);
		
		     // CLEAR_TOP removes activities above an existing ZodieActivity in the task instead of
		     // stacking a new one on top.
		     it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		     it.putExtra("zodie", v.getTag().toString());
		startActivity(it);
	}
}
