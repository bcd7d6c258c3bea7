/*
 * Checks how SpeechHelper reacts to each text-to-speech init outcome. Each test builds a helper
 * and then fires the init callback by hand through the shadow of the last engine created. A
 * success with a Russian voice available sets ru-RU and logs nothing. A success without that voice
 * logs the lang_no_support string, and a failure logs a fixed message. Errors are read from the
 * "error" log tag, where exactly one is expected.
 */
package tj.yahya.farhang_tj.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;
import java.util.Locale;

import tj.yahya.farhang_tj.R;

@RunWith(RobolectricTestRunner.class)
public class SpeechHelperTest {
    private static final Locale RUSSIAN = new Locale("ru", "RU");
    private final Application application = RuntimeEnvironment.getApplication();

    /** Robolectric's TextToSpeech never calls onInit by itself. */
    private static ShadowTextToSpeech initWith(int status) {
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The status goes straight to the listener that the helper registered, so each test
        // chooses the outcome.
        tts.getOnInitListener().onInit(status);
        return tts;
    }

    private static void assertErrorLogged(String message) {
        List<ShadowLog.LogItem> errors = ShadowLog.getLogsForTag("error");
        assertEquals(1, errors.size());
        assertEquals(message, errors.get(0).msg);
    }

    @Test
    public void missingRussianVoiceIsLogged() {
        new SpeechHelper(application);
        initWith(TextToSpeech.SUCCESS);
        assertErrorLogged(application.getString(R.string.lang_no_support));
    }

    @Test
    public void russianVoiceIsChosen() {
        // The voice has to be registered before onInit fires; otherwise the shadow reports Russian
        // as unsupported and the missing-voice path runs instead.
        ShadowTextToSpeech.addLanguageAvailability(RUSSIAN);
        new SpeechHelper(application);
        assertEquals(RUSSIAN, initWith(TextToSpeech.SUCCESS).getCurrentLanguage());
        assertTrue(ShadowLog.getLogsForTag("error").isEmpty());
    }

    @Test
    public void failedInitIsLogged() {
        new SpeechHelper(application);
        initWith(TextToSpeech.ERROR);
        assertErrorLogged("Initialization Failed!");
    }
}
