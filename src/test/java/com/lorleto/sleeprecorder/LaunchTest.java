/*
 * Starts the app through AppTestSupport and checks the first screen: the activity runs under
 * App.instance with the session repository in place, the home screen shows its four button labels,
 * and the home fragment's floating button is on screen.
 */
package com.lorleto.sleeprecorder;

import com.lorleto.sleeprecorder.activity.MainActivity;
import com.lorleto.sleeprecorder.fragment.HomeFragment;

import app.recording.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void appStartsOnTheHomeScreenWithItsButtons() {
        MainActivity activity = AppTestSupport.start();
        assertSame(App.instance, activity.getApplication());
        assertNotNull(App.instance.sessionRepository.h);
        List<String> texts = AppTestSupport.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Record", "Recordings", "Statistics", "Settings")));
        HomeFragment home = (HomeFragment) AppUtils.getCurrentFragment(activity);
        // isShown also requires every ancestor to be visible, not only the button.
        assertTrue(home.binding.fab.isShown());
    }
}
