/*
 * Shows a home-screen widget with today's horoscope text for the sign chosen in preferences.
 * onUpdate hands each widget id to updateAppWidget on a worker thread. That method reads or
 * downloads the sign list into the static zodiilist, has populateWidget fill the RemoteViews, adds
 * an open-app tap and pushes the views to the widget manager. The static fields carry state from
 * updateAppWidget into populateWidget, so populateWidget depends on them being set first.
 * onReceive handles the share and open-app broadcasts that the widget's buttons send back, and it
 * dispatches the widget lifecycle actions itself.
 */
package com.jalnomex.horoscop;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.jalnomex.horoscop.server.ServerUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppWidget extends AppWidgetProvider {
	/**
	 * Sign name read from the "zodie_widget" preference, which the configure screen stores in
	 * lower case; it is "none" when no sign was chosen.
	 */
	static String zodie_widget  ;
	static HashMap<String, String> map  ;
	/**
	 * Process-wide cache of parsed signs, one map per array element after index 0, holding the
	 * keys nume_zodie and continut.
	 */
	static ArrayList<HashMap<String, String>> zodiilist = new ArrayList<HashMap<String, String>>();
	/**
	 * Context of the latest update, which populateWidget uses for resources and pending intents.
	 */
	static Context currentContext ; 

	/**
	 * Custom actions that are routed back to this provider and handled in onReceive.
	 */
	private static final String ACTION_SHARE = "ACTION_SHARE"; 
	private static final String ACTION_OPEN_APP = "ACTION_OPEN_APP"; 

	@Override
	public void onUpdate(final Context context, final AppWidgetManager appWidgetManager,
			final int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		// The download may not run on the main thread, where the receiver is called.
		new Thread() {
			@Override
			public void run() {
				// The method is synchronized, so ids are updated one after another, and a list
				// filled for the first id serves the rest.
				final int N = appWidgetIds.length;
				for (int i = 0; i < N; i++) {
					int appWidgetId = appWidgetIds[i];
					updateAppWidget(context, appWidgetManager, appWidgetId);
				} 
			}
		}.start();
	}
	/**
	 * There are three ways to get data. With an empty list and no cached response, it fetches.
	 * With an empty list and a response cached today, it parses the cache. Otherwise it fetches. A
	 * filled list is reused only while last_update equals today's date. After a failed fetch the
	 * list is empty, and the widget is still pushed. Updates run one at a time, as they share the
	 * static fields.
	 */
	public static synchronized void updateAppWidget(
			Context context, 
			AppWidgetManager appWidgetManager, 
			int appWidgetId)
	{ 
		currentContext = context ; 
		// Load preferences
		SharedPreferences settings
		= PreferenceManager.getDefaultSharedPreferences(context);
		// With "none" no entry matches in populateWidget, so the layout keeps its default texts.
		zodie_widget = settings.getString("zodie_widget", "none") ;
		String cached_response =  settings.getString("last_response", "none");
		// The default "indisponibil" never equals a yyyy-MM-dd string, so a missing stamp always
		// counts as stale.
		String last_update =  settings.getString("last_update", "indisponibil"); 

		RemoteViews views = new RemoteViews
				(context.getPackageName(), R.layout.appwidget); 

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Compared as text with last_update, so the server's info field must use this same
		// yyyy-MM-dd form for a cache to count as today's.
		String dateString = simpleDateFormat.format(System.currentTimeMillis());
		
		if(zodiilist.isEmpty()){
			if(cached_response.equals("none")){
				// daca este pt prima data ca vede (nu sunt setari)
				String response = null ;
				try {
					// MAPI_URL ends in '?', so the query is appended directly.
					ServerUtil su = new ServerUtil (HoroscopConstants.MAPI_URL+"method=zodii_list");
					response =  su.ServerRequest() ;
					JSONArray json_zodii = new JSONArray(response);  
					// Element 0 is a header whose info field becomes last_update; the signs start
					// at index 1.
					last_update = json_zodii.getJSONObject(0).getString("info") ; // data actualizarii horoscopului pe server

					SharedPreferences settings1 =   PreferenceManager.getDefaultSharedPreferences(currentContext);
					SharedPreferences.Editor editor1 = settings1.edit();

					editor1.putString("last_update", last_update);  // data actualizarii
					editor1.putString("last_response", response);  // resposnse-ul json array
					// commit writes synchronously, which is acceptable here because this runs on
					// the worker thread.
					editor1.commit();

					// Starting at 1 skips the header; a 13-element array yields 12 maps.
					for(int j = 1 ; j < json_zodii.length() ; j ++){ 
						JSONObject object = json_zodii.getJSONObject(j); 
						map = new HashMap<String, String>(); 
						map.put("nume_zodie", object.getString("nume_zodie")) ;
						map.put("continut", object.getString("continut"));
						zodiilist.add(map) ;
					} 
				} catch (Exception e) {  
					e.printStackTrace();
					 // Empties the list after any failure, so the next update fetches again.
					 zodiilist.clear() ;
				} 
				populateWidget(views);
			}else{
				// The cached response is only reused when it was stamped with today's date.
				if(dateString.equals(last_update)){ // daca este jsonul obtinut in acceasi zi
					try {
						JSONArray json_zodii = new JSONArray(cached_response);
						for(int j = 1 ; j < json_zodii.length() ; j ++){
							JSONObject object = json_zodii.getJSONObject(j); 
							map = new HashMap<String, String>(); 
							map.put("nume_zodie", object.getString("nume_zodie")) ;
							map.put("continut", object.getString("continut"));
							zodiilist.add(map) ;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} 
					populateWidget(views);
				}else{// daca este pt prima data ca vede astazi
					// The cached response is from an earlier day, so it is downloaded again.
					String response = null ;
					try {
						ServerUtil su = new ServerUtil (HoroscopConstants.MAPI_URL+"method=zodii_list");
						response =  su.ServerRequest() ;
						JSONArray json_zodii = new JSONArray(response);  
						last_update = json_zodii.getJSONObject(0).getString("info") ; // data actualizarii horoscopului pe server

						SharedPreferences settings1 =   PreferenceManager.getDefaultSharedPreferences(currentContext);
						SharedPreferences.Editor editor1 = settings1.edit();

						editor1.putString("last_update", last_update);  // data actualizarii
						editor1.putString("last_response", response);  // resposnse-ul json array
						editor1.commit();

						for(int j = 1 ; j < json_zodii.length() ; j ++){ 
							JSONObject object = json_zodii.getJSONObject(j); 
							map = new HashMap<String, String>(); 
							map.put("nume_zodie", object.getString("nume_zodie")) ;
							map.put("continut", object.getString("continut"));
							zodiilist.add(map) ;
						} 
					} catch (Exception e) {  
						e.printStackTrace();
						 zodiilist.clear() ;
					} 
					populateWidget(views);
				}
			} 		 
		}else{
			// The list is already filled and is still current.
			if(dateString.equals(last_update)){ // lista este deja incarcata si ultima actualizare a fost astazi
				populateWidget(views);
			}else{
				String response = null ;
				try {
					ServerUtil su = new ServerUtil (HoroscopConstants.MAPI_URL+"method=zodii_list");
					response =  su.ServerRequest() ;
					JSONArray json_zodii = new JSONArray(response);  
					last_update = json_zodii.getJSONObject(0).getString("info") ; // data actualizarii horoscopului pe server

					SharedPreferences settings1 =   PreferenceManager.getDefaultSharedPreferences(currentContext);
					SharedPreferences.Editor editor1 = settings1.edit();

					editor1.putString("last_update", last_update);  // data actualizarii
					editor1.putString("last_response", response);  // resposnse-ul json array
					editor1.commit();

					// Cleared right before refilling, so old entries are not duplicated; on
					// failure the catch empties the list as well.
					zodiilist.clear(); // inlocuieste datele vechi
					for(int j = 1 ; j < json_zodii.length() ; j ++){ 
						JSONObject object = json_zodii.getJSONObject(j); 
						map = new HashMap<String, String>(); 
						map.put("nume_zodie", object.getString("nume_zodie")) ;
						map.put("continut", object.getString("continut"));
						zodiilist.add(map) ;
					} 
				} catch (Exception e) {  
					e.printStackTrace();
					zodiilist.clear();
				} 
				populateWidget(views);
			} 
		}
 
		Intent intent = new Intent(context, AppWidget.class);
		// A tap on the whole layout comes back as ACTION_OPEN_APP; with request code 0 and
		// FLAG_UPDATE_CURRENT, all widgets share one pending intent.
		intent.setAction(ACTION_OPEN_APP);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.LinearLayout01, pendingIntent); 

		// Tell the AppWidgetManager to perform an update on the current app widget
		appWidgetManager.updateAppWidget(appWidgetId, views); 
	}
 
  
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (intent.getAction().equals(ACTION_SHARE)) { 
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sendIntent.setType("text/plain");
			// These extras are set on the share intent that populateWidget builds.
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, intent.getExtras().get("title_intent").toString());
			sendIntent.putExtra(Intent.EXTRA_TEXT, intent.getExtras().get("content_intent").toString());
			context.startActivity(sendIntent);  
		} 
		if (intent.getAction().equals(ACTION_OPEN_APP)) { 
			Intent it = new Intent(context, ZodieActivity.class);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
			zodie_widget = settings.getString("zodie_widget", "none") ;
			// The sign is passed only when one was chosen; otherwise ZodieActivity gets no "zodie"
			// extra.
			if(!zodie_widget.equals("none")){
				it.putExtra("zodie", zodie_widget);
			} 
			context.startActivity(it);  
		} 

		// super.onReceive is never called, so each lifecycle action is mapped to its callback
		// here.
		if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action))
		{ 
			final Bundle extras = intent.getExtras();
			if (extras != null)
			{
				final int[] appWidgetIds = extras.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
				if ((appWidgetIds != null) && (appWidgetIds.length > 0))
				{ 
					// onUpdate does the work on its own thread, so this call returns at once.
					this.onUpdate(context, AppWidgetManager.getInstance(context), appWidgetIds);
				}
			} 
		}
		else if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action))
		{ 
			final Bundle extras = intent.getExtras();
			if ((extras != null) && (extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)))
			{
				final int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
				this.onDeleted(context, new int[] { appWidgetId });
			} 
		}
		else if (AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(action))
		{ 
			this.onEnabled(context);
		}
		else if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action))
		{ 
			this.onDisabled(context);
		} 
	}
	/**
	 * Fills the views from the first entry whose nume_zodie equals zodie_widget; when nothing
	 * matches, the views are left untouched.
	 */
	public static void populateWidget(RemoteViews views){
		for(int i = 0 ; i < zodiilist.size() ; i ++){ 
			if(zodiilist.get(i).get("nume_zodie").equals(zodie_widget)){ 

				char[] c = zodie_widget.toCharArray();
				// Capitalises the first letter, so "leu" becomes "Leu"; an empty name would fail
				// here.
				c[0] = Character.toUpperCase(c[0]);
				views.setTextViewText(R.id.zodie_title, new String(c));
				// Time of the refresh in the device locale's short format, not the server date.
				String currentDateTimeString = 
						java.text.DateFormat.getTimeInstance(
								java.text.DateFormat.SHORT, 
								Locale.getDefault()
								).format(new Date());
				views.setTextViewText(R.id.zodie_actualizat, "Actualizat: "+currentDateTimeString);

				// Looks up a string resource named after the sign, for example "leu", which holds
				// its date range; getIdentifier gives 0 when there is no such resource.
				int stringId = currentContext.getResources()
						.getIdentifier( 
								zodie_widget, "string", 
								currentContext.getPackageName());
				String zodie_data_period = currentContext.getResources().getString(stringId); 
				views.setTextViewText(R.id.zodie_period, zodie_data_period);
				views.setTextViewText(R.id.zodie_content,zodiilist.get(i).get("continut")) ;

				// The share button comes back to this provider as an ACTION_SHARE broadcast.
				Intent share = new Intent(currentContext, AppWidget.class);
				share.setAction(ACTION_SHARE);
				// The subject reads "Horoscop - Leu " followed by today's date.
				share.putExtra("title_intent", "Horoscop - "+new String(c)+" "+new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()));
				share.putExtra("content_intent", zodiilist.get(i).get("continut"));
				// Request code 0 with FLAG_UPDATE_CURRENT makes each newer share intent replace
				// the extras of the previous one.
				views.setOnClickPendingIntent(R.id.but_share, PendingIntent.getBroadcast(currentContext, 0, share, PendingIntent.FLAG_UPDATE_CURRENT));
				break ;
			}
		}
	} 
}
