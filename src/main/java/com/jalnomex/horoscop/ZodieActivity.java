/*
 * Shows one entry, chosen by the "zodie" intent extra, from a JSON list that is cached in two
 * places: the static mylist, shared by every instance while the process lives, and the default
 * shared preferences under "last_response" and "last_update". On each resume, onResume reuses the
 * cache when the stored update value equals today's yyyy-MM-dd string and otherwise starts a
 * PrepareAdapter download. PrepareAdapter fetches the list off the main thread, saves the raw
 * response and its header, rebuilds mylist, then calls populateList to fill the views. shareButton
 * sends the same entry's text through an ACTION_SEND chooser.
 */
package com.jalnomex.horoscop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalnomex.horoscop.server.ServerUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZodieActivity extends Activity {
    /**
     * Holds only the most recently built row; each parse assigns a fresh HashMap before filling
     * it, so every row added to mylist is a separate map.
     */
    static HashMap<String, String> map = null;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Key matched against each row's "nume_zodie" and also used as the name of a drawable and a
     * string resource in populateList.
     */
    private String zodie;
    private String lastUpdate = null;
    /**
     * "none" is the sentinel for "nothing cached yet"; lastUpdate defaults to "indisponibil",
     * which never equals a yyyy-MM-dd date, so a missing value always leads to a download.
     */
    private String lastResponse = null;
    /**
     * Created in onResume on the main thread, so its toasts run there even when PrepareAdapter
     * posts from the background; the shown code sends only code 1.
     */
    Handler warningMessages = null;
    /**
     * The dialog of the last download started here; onDestroy closes it, since the download can
     * outlive this activity, for example when the screen is rotated.
     */
    private ProgressDialog downloadDialog = null;
    /**
     * Static, so a list downloaded by one instance is reused by the next; each row has the keys
     * "nume_zodie" and "continut".
     */
    static ArrayList<HashMap<String, String>> mylist = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The starting intent must carry a "zodie" extra; without extras this line throws a
        // NullPointerException and the activity fails to start.
        this.zodie = getIntent().getExtras().get("zodie").toString();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zodie);
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.lastResponse = prefs.getString("last_response", "none");
        this.lastUpdate = prefs.getString("last_update", "indisponibil");
        Bundle data = new Bundle();
        this.mFirebaseAnalytics.logEvent("select_content", data);
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdView mAdView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onResume() {
        // Title is the upper-cased key, for example "leu" becomes "LEU".
        setTitle(this.zodie.toUpperCase());
        super.onResume();
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle data = new Bundle();
        this.mFirebaseAnalytics.logEvent("select_content", data);
        // Preferences are read again on each resume, so a download finished by another instance,
        // which rewrites both keys, is picked up here.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.lastResponse = prefs.getString("last_response", "none");
        this.lastUpdate = prefs.getString("last_update", "indisponibil");
        this.warningMessages = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 1:
                        Toast.makeText(ZodieActivity.this, "Serverul nu raspunde. Va rugam sa verificati conexiunea de internet.", Toast.LENGTH_LONG).show();
                        return;
                    case 2:
                        Toast.makeText(ZodieActivity.this, "Serverul nu raspunde. Se folosesc datele ultimei actualizari reusite de la data (" + ZodieActivity.this.lastUpdate + ")", Toast.LENGTH_LONG).show();
                    case 3:
                        Toast.makeText(ZodieActivity.this, "Serverul nu raspunde. Va rugam sa incercati mai tarziu.", Toast.LENGTH_LONG).show();
                        return;
                    default:
                        return;
                }
            }
        };
        // Formatted the same way as the stored "last_update"; the cache counts as today's only
        // when the two strings are exactly equal.
        String currentDateString = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        // With an empty list: no cached response means download; a cached response from today is
        // parsed; an older one means download.
        if (mylist.isEmpty()) {
            if (this.lastResponse.equals("none")) {
                new PrepareAdapter().execute();
            } else if (currentDateString.equals(this.lastUpdate)) {
                try {
                    JSONArray jsonArray = new JSONArray(this.lastResponse);
                    // Element 0 is the header object carrying "info", so rows start at index 1; an
                    // array holding only the header yields an empty list.
                    for (int i = 1; i < jsonArray.length(); i++) {
                        JSONObject entry = jsonArray.getJSONObject(i);
                        map = new HashMap<>();
                        map.put("nume_zodie", entry.getString("nume_zodie"));
                        map.put("continut", entry.getString("continut"));
                        mylist.add(map);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A partial list would be taken as today's; empty, populateList downloads it.
                    mylist.clear();
                }
                // If parsing left the list empty, populateList starts a download itself.
                populateList();
            } else {
                new PrepareAdapter().execute();
            }
        } else if (currentDateString.equals(this.lastUpdate)) {
            populateList();
        } else {
            new PrepareAdapter().execute();
        }
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdView mAdView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        if (this.downloadDialog != null) {
            this.downloadDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Closes this screen and returns to the activity below it on the stack.
     */
    public void lista(View v) {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.zodie, menu);
        // The helper is used only on API level 11 and above; older versions get just the inflated
        // menu.
        if (Build.VERSION.SDK_INT >= 11) {
            HoneycombHelper hhelper = new HoneycombHelper();
            hhelper.setBack(this);
            hhelper.setShare(menu, this.zodie);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's home item.
            case android.R.id.home:
                Intent intent = new Intent(this, HomeActivity.class);
                // Returns to an existing HomeActivity instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            case R.id.menu_share:
                // shareButton never reads its View argument, so a throwaway Button only satisfies
                // the signature.
                shareButton(new Button(getApplicationContext()));
                return true;
            case R.id.menu_settings:
                Intent intent2 = new Intent(this, Settings.class);
                // setFlags replaces any flags already on the intent, unlike addFlags above.
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Scans mylist for the first row whose name equals the key; if none matches, no chooser opens.
     * The subject capitalizes the first letter, for example "leu" becomes "Horoscop - Leu "
     * followed by today's yyyy-MM-dd.
     */
    public void shareButton(View v) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String dateString = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        int i = 0;
        while (true) {
            if (i >= mylist.size()) {
                break;
            } else if (mylist.get(i).get("nume_zodie").equals(this.zodie)) {
                char[] x = this.zodie.toCharArray();
                x[0] = Character.toUpperCase(x[0]);
                String s = new String(x);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Horoscop - " + s + " " + dateString);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, mylist.get(i).get("continut"));
                startActivity(Intent.createChooser(sharingIntent, "Share"));
                break;
            } else {
                i++;
            }
        }
    }

    private void populateList() {
        // Romanian locale, so the month is spelled in Romanian.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", new Locale("ro", "RO"));
        TextView today_date = (TextView) findViewById(R.id.data_de_azi);
        today_date.setText("Astazi " + sdf.format(System.currentTimeMillis()));
        WebView web_link = (WebView) findViewById(R.id.webView1);
        // A transparent WebView shows the layout background.
        web_link.setBackgroundColor(Color.TRANSPARENT);
        web_link.loadData("<html><body><a href=\"http://www.partner-site.example\" border=\"0\" style=\"text-decoration:none;\">partner-site.example</a></body></html>", "text/html", "UTF-8");
        // An empty list starts a download; onPostExecute calls back here only when rows arrived,
        // so a failed download does not loop.
        if (mylist.size() > 0) {
            int i = 0;
            while (true) {
                if (i >= mylist.size()) {
                    break;
                } else if (!mylist.get(i).get("nume_zodie").equals(this.zodie)) {
                    i++;
                } else {
                    ImageView zodieimg = (ImageView) findViewById(R.id.zodie_p);
                    // The key doubles as a resource name: "leu" resolves to R.drawable.leu and,
                    // below, R.string.leu, both of which exist.
                    zodieimg.setImageResource(getResources().getIdentifier(this.zodie, "drawable", getPackageName()));
                    TextView zodiea = (TextView) findViewById(R.id.nume_zodie);
                    char[] x = this.zodie.toCharArray();
                    x[0] = Character.toUpperCase(x[0]);
                    String s = new String(x);
                    zodiea.setText(s);
                    TextView period = (TextView) findViewById(R.id.data_zodie);
                    // The int overload of setText loads the string resource named by the key.
                    period.setText(getResources().getIdentifier(this.zodie, "string", getPackageName()));
                    TextView continut = (TextView) findViewById(R.id.continut_zodie);
                    continut.setText(mylist.get(i).get("continut"));
                    // The first matching row wins; without a match, the views keep whatever the
                    // layout set.
                    return;
                }
            }
        } else {
            new PrepareAdapter().execute();
        }
    }

    /**
     * Runs one download: onPreExecute shows the dialog, doInBackground fetches and parses, and
     * onPostExecute hides the dialog and fills the views.
     */
    public class PrepareAdapter extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;

        public PrepareAdapter() {
        }

        @Override
        protected void onPreExecute() {
            // The dialog is indeterminate and is dismissed in onPostExecute, or before it in
            // onDestroy.
            this.dialog = ProgressDialog.show(ZodieActivity.this, "", "Actualizare horoscop...", true);
            // Published to the activity so onDestroy can dismiss it if the activity goes away
            // first.
            ZodieActivity.this.downloadDialog = this.dialog;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // The response must be a JSON array whose element 0 holds an "info" string, stored
                // as the update date.
                ServerUtil serv = new ServerUtil("http://www.horoscope-api.example/mapi-curs/index.php?method=zodii_list");
                String jsonResponse = serv.ServerRequest();
                JSONArray jsonArray = new JSONArray(jsonResponse);
                JSONObject header = jsonArray.getJSONObject(0);
                String update_time = header.getString("info");
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ZodieActivity.this);
                SharedPreferences.Editor editor = prefs.edit();
                // Both preferences are saved before any row is parsed; commit writes
                // synchronously, which is allowed here because this runs off the main thread.
                editor.putString("last_update", update_time);
                editor.putString("last_response", jsonResponse);
                editor.commit();
                ZodieActivity.mylist.clear(); // inlocuieste datele vechi
                for (int i = 1; i < jsonArray.length(); i++) {
                    JSONObject entry = jsonArray.getJSONObject(i);
                    ZodieActivity.map = new HashMap<>();
                    ZodieActivity.map.put("nume_zodie", entry.getString("nume_zodie"));
                    ZodieActivity.map.put("continut", entry.getString("continut"));
                    ZodieActivity.mylist.add(ZodieActivity.map);
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                ZodieActivity.this.warningMessages.sendEmptyMessage(1);
                ZodieActivity.mylist.clear();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void arg0) {
            // Dismisses the dialog before the views are filled.
            this.dialog.dismiss();
            if (ZodieActivity.mylist.size() > 0) {
                ZodieActivity.this.populateList();
            }
        }
    }
}
