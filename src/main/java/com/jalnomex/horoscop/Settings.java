package com.jalnomex.horoscop;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Opened from ZodieActivity's menu. Its one preference, "zodie_widget", is the lowercase sign that
 * AppWidget shows.
 */
public class Settings extends PreferenceActivity {
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
