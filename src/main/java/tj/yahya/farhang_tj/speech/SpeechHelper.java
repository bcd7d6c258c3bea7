/*
 * Wraps an Android text-to-speech engine that is created when the helper is constructed and set up
 * asynchronously once the engine reports its status. Setup asks for Russian (Russia) and only logs
 * any failure; shutdown releases the engine.
 */
package tj.yahya.farhang_tj.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

import tj.yahya.farhang_tj.R;

public class SpeechHelper {
    private TextToSpeech tts;
    private Context context;

    public SpeechHelper(Context context) {
        this.context = context;
        initTts();
    }

    private void initTts() {
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(new Locale("ru", "RU"));
                    // Either code means speech in this locale is unavailable, but the engine is
                    // kept and the problem is only written to the log.
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("error", context.getString(R.string.lang_no_support));
                    }
                } else {
                    Log.e("error", "Initialization Failed!");
                }
            }
        });
    }

    /** Releases the engine; call it when the screen that made this helper is destroyed. */
    public void shutdown() {
        tts.shutdown();
    }
}
