/*
 * Tests the settings page through its views: a theme spinner with a restart confirmation, the
 * About dialog's rate and feedback buttons, interest, intro and alert checkboxes, and the language
 * spinner. Results are checked by the theme's my_color attribute, the intents the activity
 * started, the views after restart(), and a chat with a stranger that honours the saved choices.
 */
package com.dk.omega.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SettingsFragmentTest extends AppTest {

    /**
     * value.data holds the resolved colour as an ARGB int.
     */
    static int myColor(MainActivity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.my_color, value, true);
        return value.data;
    }

    static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the main looper so work posted by the click happens before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void chooseTheme(int position, int button) {
        ((Spinner) view(R.id.spinnerTheme)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        click(button);
    }

    @Test
    public void startsInSavedThemeWithChatAndSettingsPages() {
        // Colour 1 is expected to start in the purple theme, 0xFF9C27B0.
        RuntimeEnvironment.getApplication().getSharedPreferences("ThemeColor", 0).edit().putInt("color", 1).commit();
        start();
        assertEquals(0xFF9C27B0, myColor(activity));
        android.support.v4.view.PagerAdapter pages = ((ViewPager) view(R.id.pager)).getAdapter();
        assertEquals("Chat Settings", pages.getPageTitle(0) + " " + pages.getPageTitle(1));
    }

    @Test
    public void themeRestartStartsMainActivityInTheChosenTheme() {
        start();
        // Choosing position 2 and confirming should start MainActivity again; built from that
        // intent, it reads the saved colour and shows red, 0xFFF44336.
        chooseTheme(2, DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0xFFF44336, myColor(Robolectric.buildActivity(MainActivity.class, intent).setup().get()));
    }

    @Test
    public void themeCancelPutsTheSpinnerBack() {
        start();
        // Cancelling should put the spinner back on 0 and keep the default colour 0xFF03A9F4.
        chooseTheme(3, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, ((Spinner) view(R.id.spinnerTheme)).getSelectedItemPosition());
        assertEquals(0xFF03A9F4, myColor(activity));
    }

    @Test
    public void rateFallsBackToTheWebLinkAndFeedBackOpensAnEmailChooser() {
        // With checkActivities on, Robolectric throws for any intent no activity resolves, so only
        // the web link, given a browser entry below, can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.dk.omega.chat");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        start();
        view(R.id.txtAbout).performClick();
        // The positive button is expected to fall back to the store's web link.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());

        // Turned off so the email chooser can start with no app to resolve it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        view(R.id.txtAbout).performClick();
        click(DialogInterface.BUTTON_NEGATIVE);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an intent with the email item type.
        assertEquals("vnd.android.cursor.item/email", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void choicesSurviveARestartAndTheChatHonoursThem() throws Exception {
        start();
        ((EditText) view(R.id.edtCommons)).setText("chess, music");
        ((CheckBox) view(R.id.check_common)).setChecked(true);
        ((EditText) view(R.id.introMessage)).setText("Hi there");
        ((CheckBox) view(R.id.check_intro)).setChecked(true);
        for (int id : new int[]{R.id.check_reconnect, R.id.check_notification, R.id.check_sound}) {
            ((CheckBox) view(id)).setChecked(true);
        }
        // The new activity reads the same preference files, so the checkboxes must come back
        // ticked.
        restart();
        for (int id : new int[]{R.id.check_common, R.id.check_intro, R.id.check_reconnect, R.id.check_notification, R.id.check_sound}) {
            assertTrue(activity.getResources().getResourceEntryName(id), ((CheckBox) view(id)).isChecked());
        }
        // The app's likes "chess, music" share only "music" with this stranger, which the title
        // should name.
        stranger("English", "music");
        waitFor(() -> title().equals("You both like music"));
        // With the intro on, the app should send "Hi there" to the stranger and list it as its own
        // message.
        waitFor(() -> heard.contains("messageReceived Hi there"));
        waitFor(() -> lastMessage().endsWith(" You: Hi there"));
    }

    @Test
    public void chosenLanguageOnlyMeetsStrangersOfThatLanguage() throws Exception {
        start();
        ((CheckBox) view(R.id.check_lang)).setChecked(false);
        ((CheckBox) view(R.id.check_country)).setChecked(true);
        ((Spinner) view(R.id.spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        restart();
        // Spinner position 2 is expected to come back after restart as Spanish.
        assertEquals("Spanish", ((Spinner) view(R.id.spinner)).getSelectedItem());
        stranger("English");
        Thread.sleep(100);
        // An English stranger must not be paired with the Spanish app; it stays waiting, so the
        // Spanish stranger that follows pairs with the app.
        assertTrue(heard.isEmpty());
        stranger("Spanish");
        waitFor(() -> title().equals(CONNECTED));
    }
}
