/*
 * setup() takes MainActivity through create, start and resume, then the page titles and the chat
 * title are printed; nothing is asserted, so the test fails only if start-up throws.
 */
package com.dk.omega.chat;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the app: Robolectric plays the Android host and launches MainActivity, then this prints the screen
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            System.out.println("Page " + page + ": " + pager.getAdapter().getPageTitle(page));
        }
        // The chat page's views are in the activity's hierarchy, so findViewById on the activity
        // finds the title.
        System.out.println("Chat title: " + ((TextView) activity.findViewById(R.id.title)).getText());
    }
}
