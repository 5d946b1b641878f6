/*
 * Shows the app's single screen: it applies the saved theme, then fills a ViewPager from
 * PagerAdapter with the support fragment manager.
 */
package com.dk.omega.chat;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    // Indexed by the colour saved under ThemeColor/color, in SettingsFragment's order
    private static final int[] THEMES = {R.style.AppTheme, R.style.AppThemePurple, R.style.AppThemeRed,
            R.style.AppThemeGreen, R.style.AppThemePink, R.style.AppThemeBrown, R.style.AppThemeBlack};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must come before super.onCreate and setContentView so views inflate with it;
        // color 1 selects AppThemePurple, and a saved value outside 0–6 throws
        // ArrayIndexOutOfBoundsException.
        setTheme(THEMES[getSharedPreferences("ThemeColor", 0).getInt("color", 0)]);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), this));
    }
}
