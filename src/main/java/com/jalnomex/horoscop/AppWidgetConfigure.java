/*
 * Lets the user pick the sign that the widget shows. It reads the id of the widget being
 * configured and sets a canceled result first, then lists the twelve signs with their date ranges.
 * A tap stores the chosen name in lower case under "zodie_widget", broadcasts an update to every
 * instance of the widget, and returns OK with the id before finishing.
 */
package com.jalnomex.horoscop;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The configuration screen for the {@link AppWidget AppWidget} AppWidget.
 */
public class AppWidgetConfigure extends Activity {  
	
	/**
	 * Id of the widget being configured, which is echoed back in both results.
	 */
	private int widgetID ;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		widgetID = AppWidgetManager.INVALID_APPWIDGET_ID;  

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			widgetID = extras.getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID, 
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}  
		if (widgetID == AppWidgetManager.INVALID_APPWIDGET_ID) {
			// finish does not leave onCreate, so the steps below still run.
			finish();
		}   
		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
		// A canceled result is set first, so backing out makes the host discard the new widget.
		setResult(RESULT_CANCELED, resultValue);  
		
		 setContentView(R.layout.zodiile);
		 ListView lv = (ListView) findViewById(R.id.SCHEDULE);
		 HashMap<String, String> map;

		 // Declared final so that the click listener can read it.
		 final List<HashMap<String, String>> zodiiList =new ArrayList<HashMap<String, String>>();

		 map = new HashMap<String, String>();
		 // The names are shown capitalised and without diacritics; on save they are lower-cased to
		 // match the fetched nume_zodie and the string resource names that AppWidget uses.
		 map.put("nume_zodie","Berbec");
		 map.put("perioada_zodie", "21 Martie - 19 Aprilie");
		 zodiiList.add(map);

		 map = new HashMap<String, String>();
		 map.put("nume_zodie", "Taur");
		 map.put("perioada_zodie", "20 Aprilie - 20 Mai");
		 zodiiList.add(map);

		 map = new HashMap<String, String>();
		 map.put("nume_zodie","Gemeni");
		 map.put("perioada_zodie", "21 Mai - 21 Iunie");
		 zodiiList.add(map);

		 map = new HashMap<String, String>();
		 map.put("nume_zodie","Rac");
		 map.put("perioada_zodie", "22 Iunie - 22 Iulie");
		 zodiiList.add(map);

		 map = new HashMap<String, String>();
		 map.put("nume_zodie","Leu");
		 map.put("perioada_zodie", "23 Iulie - 22 August");
		 zodiiList.add(map);

		 map = new HashMap<String, String>();
		 map.put("nume_zodie","Fecioara");
		 map.put("perioada_zodie", "23 August - 22 Septembrie");
		 zodiiList.add(map);

		 map = new HashMap<String, String>();
		 map.put("nume_zodie","Balanta");
		 map.put("perioada_zodie", "23 Septembrie - 22 Octombrie");
		 zodiiList.add(map);

		 map = new HashMap<String, String>();
		 map.put("nume_zodie","Scorpion");
		 map.put("perioada_zodie", "23 Octombrie - 21 Noiembrie");
		 zodiiList.add(map);

		 map = new HashMap<String, String>();
		 map.put("nume_zodie","Sagetator");
		 map.put("perioada_zodie", "22 Noiembrie - 21 Decembrie");
		 zodiiList.add(map);

		 map = new HashMap<String, String>();
		 map.put("nume_zodie","Capricorn");
		 map.put("perioada_zodie", "22 Decembrie - 19 Ianuarie");
		 zodiiList.add(map);

		 map = new HashMap<String, String>();
		 map.put("nume_zodie","Varsator");
		 map.put("perioada_zodie", "20 Ianuarie - 18 Februarie");
		 zodiiList.add(map);

		 map = new HashMap<String, String>();
		 map.put("nume_zodie","Pesti");
		 map.put("perioada_zodie", "19 Februarie - 20 Martie");
		 zodiiList.add(map);

		 // Maps each key, in order, to the matching TextView in the row layout.
		 SimpleAdapter mSchedule = new SimpleAdapter
		 (this, zodiiList, R.layout.zodie_row,
		 new String[] {"nume_zodie", "perioada_zodie"}, 
		 new int[] {R.id.nn_zodie, R.id.pp_zodie});
		
		 lv.setAdapter(mSchedule);
		 lv.setOnItemClickListener(new OnItemClickListener() { 
		 public void onItemClick(AdapterView<?> parent, View view, int position,
		 long id) {
 
			 SharedPreferences settings =   PreferenceManager.getDefaultSharedPreferences(AppWidgetConfigure.this);	
			 SharedPreferences.Editor editor1 = settings.edit();
			 // For example, "Fecioara" is saved as "fecioara".
			 editor1.putString("zodie_widget", zodiiList.get(position).get("nume_zodie").toLowerCase());
			 editor1.commit(); 
			 
			 final Context context = getApplicationContext();
			final ComponentName name = new ComponentName(context, AppWidget.class);
			final Intent intent = new Intent(context, AppWidget.class);  
			final AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
			// All instances read the same preference, so every one of them is refreshed.
			final int[] appWidgetIds = widgetManager.getAppWidgetIds(name);
			intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE); 
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
			// AppWidget.onReceive turns this broadcast into an onUpdate call.
			context.sendBroadcast(intent);
			 
			Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
			// RESULT_OK with the id tells the host to keep the widget.
			setResult(RESULT_OK, resultValue);
			finish();
			 }
		 });
	}
}
