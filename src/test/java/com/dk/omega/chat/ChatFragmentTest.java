/*
 * Drives the chat page end to end: each test starts the app, plays the stranger with a second
 * session, and checks the title, the input controls, the message list, what the stranger heard,
 * notifications, sounds and the captcha flow. Preferences are written with setting() before
 * start() or between steps, because the chat reads them when a chat starts or an alert is raised.
 */
package com.dk.omega.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.nikki.omegle.core.OmegleSession;
import org.nikki.omegle.core.RecaptchaServer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatFragmentTest extends AppTest {

    @Test
    public void meetsStranger() throws Exception {
        start();
        meetStranger();
        assertEquals(CONNECTED, title());
        assertTrue(chat.inputMsg.isEnabled());
        // Only chatConnected: neither side has interests, so no commonLikes, and the intro is off,
        // so no message.
        assertEquals("[chatConnected]", heard.toString());
    }

    @Test
    public void sendListsMyMessageAndClearsTheField() throws Exception {
        start();
        meetStranger();
        chat.inputMsg.setText("hello");
        chat.btnSend.performClick();
        // The send runs on a background thread, so the test waits until the stranger hears it
        // before checking the list.
        waitFor(() -> heard.contains("messageReceived hello"));
        assertTrue(lastMessage().endsWith(" You: hello"));
        assertEquals("", chat.inputMsg.getText().toString());
    }

    @Test
    public void receivedMessageIsListedWithNotificationAndSoundOnlyWhenOn() throws Exception {
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Robolectric's MediaPlayer needs info registered for a data source before a player can be
        // created from it; the create listener collects every player the app makes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo());
        start();
        OmegleSession stranger = meetStranger();
        // The stranger's send calls the app's listener on the test thread, and the list changes
        // only when the main looper runs, hence waitFor.
        stranger.send("hi", false);
        waitFor(() -> lastMessage().endsWith(" Stranger: hi"));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both switches are off by default, so the first message raises no notification and no
        // sound.
        assertEquals(0, shadowOf(manager).size());
        assertTrue(players.isEmpty());

        // Turned on mid-chat; showNotification reads them on each call, so the next message raises
        // both.
        setting("notification", "checknotification", true);
        setting("sound", "checksound", true);
        stranger.send("again", false);
        waitFor(() -> lastMessage().endsWith(" Stranger: again"));
        assertEquals("Stranger: again", shadowOf(manager).getAllNotifications().get(0).extras.getString("android.text"));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void strangerTypingIsShownUntilItStops() throws Exception {
        start();
        OmegleSession stranger = meetStranger();
        stranger.typing();
        // Typing events go straight to the app's listener; the title changes on the main looper.
        waitFor(() -> title().equals("Stranger is typing"));
        stranger.stoppedTyping();
        waitFor(() -> chat.title.getVisibility() == View.GONE && title().isEmpty());
    }

    /**
     * Stop while connected opens the confirmation dialog; its positive button leaves the chat.
     */
    void leave() throws InterruptedException {
        chat.btnStop.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> title().equals("You have Disconnected"));
    }

    @Test
    public void leavingDisconnectsBothAndStaysOff() throws Exception {
        start();
        meetStranger();
        leave();
        assertFalse(chat.inputMsg.isEnabled() || chat.btnSend.isEnabled());
        assertTrue(heard.contains("strangerDisconnected"));
        // The pauses give the background threads time: the new stranger finds nobody waiting, and
        // connect 0 plus the unchanged title show the app did not look for another chat.
        Thread.sleep(100);
        stranger("English");
        Thread.sleep(100);
        assertEquals(0, chat.connect);
        assertEquals("You have Disconnected", title());
    }

    @Test
    public void leavingWithReconnectOnStartsANewChat() throws Exception {
        // With reconnect/checked on, leaving is expected to start a new chat the next stranger can
        // meet.
        setting("reconnect", "checked", true);
        start();
        meetStranger();
        leave();
        meetStranger();
        assertEquals(CONNECTED, title());
    }

    @Test
    public void strangerLeavingNotifiesAndReconnectsWhenOn() throws Exception {
        setting("notification", "checknotification", true);
        start();
        // The stranger's disconnect sends strangerDisconnected to the app's listener.
        meetStranger().disconnect();
        waitFor(() -> title().equals("Stranger Disconnected"));
        assertFalse(chat.btnSend.isEnabled());
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Start a new conversation", shadowOf(manager).getAllNotifications().get(0).extras.getString("android.text"));

        // Stop after the stranger left does not ask, it clears and opens a new chat; the next
        // disconnect then tests reconnecting with the setting on.
        setting("reconnect", "checked", true);
        chat.btnStop.performClick();
        meetStranger().disconnect();
        waitFor(() -> title().equals("Stranger Disconnected"));
        meetStranger();
        assertEquals(CONNECTED, title());
    }

    @Test
    public void stopAfterDisconnectClearsMessagesAndStartsANewChat() throws Exception {
        start();
        OmegleSession stranger = meetStranger();
        stranger.send("bye", false);
        stranger.disconnect();
        waitFor(() -> title().equals("Stranger Disconnected"));
        chat.btnStop.performClick();
        meetStranger();
        // The stranger's "bye" was cleared when Stop started the new chat.
        assertEquals("", lastMessage());
        assertEquals(CONNECTED, title());
    }

    // Plays the captcha page's script, which a WebView under Robolectric does not run
    Dialog captcha(String after) throws Exception {
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null && !shadowOf(webView).getLastLoadedUrl().equals(after));
        String url = shadowOf(webView).getLastLoadedUrl();
        String page = new String(new URL(url).openStream().readAllBytes());
        String challenge = page.substring(page.indexOf("alert('") + 7, page.indexOf("')"));
        // The JsResult receiver ignores whether the alert was confirmed or cancelled.
        shadowOf(webView).getWebChromeClient().onJsAlert(webView, url, challenge, new JsResult(result -> { }));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    void answer(Dialog dialog, String answer) {
        ((EditText) dialog.findViewById(R.id.edtRecaptcha)).setText(answer);
        dialog.findViewById(R.id.btnRecaptcha).performClick();
    }

    @Test
    public void captchaRightAnswerGoesOnWrongOneIsAskedAgain() throws Exception {
        // With the property set, the app's open asks for a captcha first; it is cleared in
        // finally, before meetStranger, so the stranger's own open is not asked for one.
        System.setProperty("omegle.recaptcha", "true");
        try {
            start();
            // A wrong answer is expected to bring a new key and so a different URL, which
            // captcha(first) waits for.
            answer(captcha(null), "wrong");
            String first = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
            Dialog again = captcha(first);
            // The dialog must show a loaded bitmap for the second challenge.
            assertTrue(((BitmapDrawable) ((ImageView) again.findViewById(R.id.imgRecaptcha)).getDrawable()).getBitmap() != null);
            // chat.challenge was set by sendCaptcha for this dialog, so its stored answer is the
            // right one.
            answer(again, RecaptchaServer.answer(chat.challenge));
        } finally {
            System.clearProperty("omegle.recaptcha");
        }
        meetStranger();
        assertEquals(CONNECTED, title());
    }
}
