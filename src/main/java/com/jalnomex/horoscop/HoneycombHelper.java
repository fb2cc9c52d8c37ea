/*
 * Action-bar helpers for screens that show a sign: one turns on the Up button, and the other gives
 * the share provider an intent built from ZodieActivity.mylist.
 */
package com.jalnomex.horoscop;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.ShareActionProvider;

import java.text.SimpleDateFormat;

@SuppressWarnings("deprecation")
public class HoneycombHelper extends Activity { 
	
	public void setBack(Activity act){
		// Show the Up button in the action bar.
		act.getActionBar().setDisplayHomeAsUpEnabled(true);
	}
	/**
	 * Uses the first mylist entry whose nume_zodie equals zodie_name, with a subject like
	 * "Horoscop - Leu" followed by today's date; when nothing matches, no share intent is set.
	 */
	public void setShare(Menu menu , String zodie_name){
		ShareActionProvider actionProvider =
				(ShareActionProvider) menu.findItem(R.id.menu_share).getActionProvider();

		Intent shareIntent = new Intent(Intent.ACTION_SEND) ;
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("text/plain"); 

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = simpleDateFormat.format(System.currentTimeMillis());
  
		for(int i = 0 ; i < ZodieActivity.mylist.size() ; i ++){

			if(ZodieActivity.mylist.get(i).get("nume_zodie").equals(zodie_name)){ 
				char[] c = zodie_name.toCharArray();
				c[0] = Character.toUpperCase(c[0]);
				String z = new String(c)  ; 
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Horoscop - "+z+" "+dateString);
				shareIntent.putExtra(Intent.EXTRA_TEXT,ZodieActivity.mylist.get(i).get("continut")); 
				actionProvider.setShareIntent(shareIntent);
				break ;
			}
		}
	}

}
