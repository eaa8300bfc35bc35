/*
 * Speaks text aloud through Android text-to-speech; the constructor fills static fields that
 * speakOut reads, so an instance must be built first.
 */
package eup.mobi.rikaikun.helpers;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

public class TextTS {
    /**
     * Each new instance overwrites these shared fields.
     */
    static Activity activity;
    public static TextToSpeech TTS;
    public TextTS(Activity activity) {
        this.activity = activity;
        TTS = new TextToSpeech(this.activity, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
            }
        });
    }
    public static void speakOut(String text, String language) {
        Log.d("TTS:", text);
        int result = TextTS.TTS.setLanguage(new Locale(language));
        // If the language data is missing or unsupported, only a toast shows and nothing is
        // spoken.
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            Toast.makeText(activity, "Language not support!", Toast.LENGTH_SHORT).show();
        } else {
            // QUEUE_FLUSH cuts off any utterance still playing.
            TTS.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
}
