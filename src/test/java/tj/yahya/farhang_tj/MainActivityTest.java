/*
 * Starts the launcher activity under Robolectric and waits for the word query to post its result
 * to the main thread. It then checks that the list shows the eight bundled headwords. Finally it
 * destroys the activity and checks that the speech engine it created was shut down.
 */
package tj.yahya.farhang_tj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tj.yahya.farhang_tj.TestThreads.idleMainUntil;

import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheBundledHeadwords() throws Exception {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // The activity's content view is the ListView itself, so it is the first child of the
        // content frame.
        ListAdapter words = ((ListView) content.getChildAt(0)).getAdapter();
        idleMainUntil(() -> words.getCount() > 0);

        // The headwords are collected into a set because the assertion ignores the order of the
        // rows.
        Set<Object> shown = new HashSet<>();
        for (int i = 0; i < words.getCount(); i++) {
            shown.add(words.getItem(i));
        }
        assertEquals(Set.of("книга", "вода", "город", "дорога", "молоко", "окно", "солнце", "хлеб"),
                shown);
        controller.destroy();
        // The most recently created TextToSpeech is taken to be the one set up during onCreate.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }
}
