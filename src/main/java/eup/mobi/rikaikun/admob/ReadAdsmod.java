/*
 * Downloads ad settings as JSON, merges them into static fields and saves them to shared
 * preferences under the keys that Adsmod and AdsmodUtil read. init starts an AsyncTask:
 * doInBackground fetches and parses the URL off the main thread. onPostExecute then runs on the
 * main thread, loads the stored values, overrides those present in the response and calls saveAds.
 * A failed fetch or an unparsable body yields null, and then nothing is changed.
 */
package eup.mobi.rikaikun.admob;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import eup.mobi.rikaikun.helpers.PreferenceHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get Ads from Server
 *
 */
public class ReadAdsmod {
    public static String request_file;
    public static String request_name;

    /**
     * These fields are static and shared by the whole process; they hold merged values only after
     * a successful response.
     */
    public static String idBanner;
    public static String idInter;

    public static long adpress;
    public static long intervalAdsInter;


    public static float probBanner;
    public static float probInterstitial;

    public static void init(String url) {
        new readAdmobSyncTask().execute(url);
    }

    /**
     * Reads one char at a time until read returns -1; the caller wraps the stream in a
     * BufferedReader, so single reads come from its buffer.
     */
    public static String readAll(Reader rd) throws IOException {
        StringBuilder sb = new StringBuilder();
        int cp;
        while ((cp = rd.read()) != -1) {
            sb.append((char) cp);
        }
        return sb.toString();
    }

    /**
     * Returns null on any IOException or JSONException. The body is decoded as UTF-8, and the
     * stream is closed in finally even when parsing fails.
     */
    public static JSONObject readJsonFromUrl(String url) {
        JSONObject json = null;
        InputStream is;
        try {
            is = new URL(url).openStream();
            try {
                BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
                String jsonText = readAll(rd);
                json = new JSONObject(jsonText);
            } catch (JSONException e) {
                // invalid JSON: return null
            } finally {
                is.close();
            }
        } catch (IOException e) {
            // network or stream failure: return what was parsed, if anything
        }

        return json;
    }

    public static void saveAds() {
        // Requires PreferenceHelper.mSharedPreferences to be set. The keys must match the reads in
        // Adsmod and AdsmodUtil; for example, probInterstitial is saved as probInter.
        SharedPreferences.Editor editor = PreferenceHelper.mSharedPreferences.edit();

        editor.putString("idBanner", idBanner);
        editor.putString("idInter", idInter);

        // Was stored as "adpress", a key nothing reads; Adsmod and AdsmodUtil read "probAds".
        editor.putLong("probAds", adpress);
        editor.putLong("intervalAdsInter", intervalAdsInter);

        editor.putFloat("probBanner", probBanner);
        editor.putFloat("probInter", probInterstitial);


        // onPostExecute calls this, so the synchronous commit runs on the main thread.
        editor.commit();
    }

    public static class readAdmobSyncTask extends AsyncTask<String, JSONObject, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            // Only the first URL passed to execute is used.
            return readJsonFromUrl(params[0]);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            if (jsonObject != null) {
                // The fields start at 0 and null in a new process, so a key the response lacked
                // overwrote its stored value; they now start from the stored values.
                SharedPreferences prefs = PreferenceHelper.mSharedPreferences;
                idBanner = prefs.getString("idBanner", null);
                idInter = prefs.getString("idInter", null);
                adpress = prefs.getLong("probAds", 0);
                intervalAdsInter = prefs.getLong("intervalAdsInter", 480000);
                probBanner = prefs.getFloat("probBanner", 0.5f);
                probInterstitial = prefs.getFloat("probInter", 0.5f);
                // Each field is optional, and a missing key keeps its previous value. A
                // JSONException skips only the rest of its own block, and saveAds still runs.
                if (jsonObject.has("adsProb")) {
                    try {
                        JSONObject adsProb = jsonObject.getJSONObject("adsProb");

                        // Expected shape: adsProb holds banner, interstitial, adpress and
                        // intervalAdsInter, and adsid.android holds banner and interstitial. The
                        // probabilities are read as strings and parsed, so "0.3" becomes 0.3f.
                        if (adsProb.has("banner")) probBanner = Float.parseFloat(adsProb.getString("banner"));
                        if (adsProb.has("interstitial")) probInterstitial = Float.parseFloat(adsProb.getString("interstitial"));
                        // adpress in the response becomes the probAds span in milliseconds that
                        // gates banners and interstitials after a click.
                        if (adsProb.has("adpress")) adpress = adsProb.getLong("adpress");
                        if (adsProb.has("intervalAdsInter")) intervalAdsInter = adsProb.getLong("intervalAdsInter");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject.has("adsid")) {
                    try {
                        JSONObject adsID = jsonObject.getJSONObject("adsid");
                        if (adsID.has("android")) {
                            JSONObject androidID = adsID.getJSONObject("android");

                            if (androidID.has("banner")) idBanner = androidID.getString("banner");
                            if (androidID.has("interstitial")) idInter = androidID.getString("interstitial");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                saveAds();
            }
        }
    }
}
