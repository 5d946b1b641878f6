/*
 * Base for the Robolectric tests: start() boots MainActivity, whose first pager page is the
 * ChatFragment that opens a session on the in-process OmegleSession, and a test plays the stranger
 * by opening another session whose proxy listener writes every call into heard. The static waiting
 * list of OmegleSession is shared by every session in the JVM, so it is emptied before each test
 * and on restart. Session work and pairing run on background or test threads while the app's views
 * change through the main looper, so checks poll with waitFor instead of asserting at once.
 */
package com.dk.omega.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.nikki.omegle.core.OmegleEventListener;
import org.nikki.omegle.core.OmegleSession;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

// Starts MainActivity as the app starts; a stranger is a second session on the Omegle stand-in
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String CONNECTED = "You are now talking to a random stranger!";
    // What the strangers' listener hears, e.g. "messageReceived hello"
    final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * Records the method name plus its second argument when there is one: messageReceived(session,
     * "hello") gives "messageReceived hello", and chatConnected(session) gives "chatConnected".
     */
    final OmegleEventListener strangerListener = (OmegleEventListener) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{OmegleEventListener.class}, (proxy, method, args) -> {
                heard.add(method.getName() + (args.length < 2 ? "" : " " + args[1]));
                return null;
            });
    MainActivity activity;
    ChatFragment chat;

    // The stand-in server is static: each test starts with nobody waiting
    @Before
    public void emptyServer() throws Exception {
        // The field is private and static, so reflection with setAccessible is needed to clear it.
        Field waiting = OmegleSession.class.getDeclaredField("waiting");
        waiting.setAccessible(true);
        ((List<?>) waiting.get(null)).clear();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of running the main looper's queued tasks and sleeping 10 ms, about 5
        // seconds, before a final assert that fails the test on timeout.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void setting(String file, String key, boolean value) {
        // commit writes synchronously, so the value is in place before the next start or chat
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(file, 0).edit().putBoolean(key, value).commit();
    }

    void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // "android:switcher:<pager id>:0" is the tag FragmentPagerAdapter gives the fragment at
        // position 0.
        chat = (ChatFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
    }

    // Quits the app, whose chat is waiting on the stand-in, and starts it again
    void restart() throws Exception {
        // The sleep gives the old chat's open thread time to join the waiting list before it is
        // emptied, so the restarted app is not paired with its old self.
        Thread.sleep(100);
        emptyServer();
        start();
    }

    <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    /**
     * open runs on the test thread, so if the app's session is already waiting, both chatConnected
     * calls happen before this returns.
     */
    OmegleSession stranger(String language, String... interests) throws Exception {
        OmegleSession session = new OmegleSession(language, interests, strangerListener);
        session.open();
        return session;
    }

    OmegleSession meetStranger() throws Exception {
        OmegleSession stranger = stranger("English");
        // An enabled Send button is taken as the sign that the app's chat has connected.
        waitFor(() -> chat.btnSend.isEnabled());
        return stranger;
    }

    String title() {
        return chat.title.getText().toString();
    }

    String lastMessage() {
        ListView list = (ListView) activity.findViewById(R.id.messages);
        // An empty list gives "" rather than throwing.
        return list.getCount() == 0 ? "" : list.getItemAtPosition(list.getCount() - 1).toString();
    }
}
