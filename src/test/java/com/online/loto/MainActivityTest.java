/*
 * Robolectric tests drive MainActivity as a user does and check its screen, counters, database
 * writes, ads, navigation and back handling. The static helpers launch the activity, read and type
 * into views, tap drawer items and read the database; OtherScreensTest imports them. Tests that
 * count stored records clear their path first, because the database is read back through the same
 * getInstance() the activity writes to. The @Before method registers the spin sound's length and
 * captures each new MediaPlayer in spinSound, since the player is created later, during the test.
 */
package com.online.loto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The most recently created MediaPlayer, stored by the create listener; the spin test treats
     * it as the wheel's sound.
     */
    private MediaPlayer spinSound;

    /** Host set-up: Robolectric plays a sound only when it knows the sound's length. */
    @Before
    public void knowSpinSound() {
        // A length of 300 ms and no preparation delay, keyed by the raw resource URI of
        // R.raw.spin.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.online.loto/" + R.raw.spin),
                new ShadowMediaPlayer.MediaInfo(300, 0));
        // Overwrites spinSound on every creation, so when several players are made only the last
        // one remains.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> spinSound = player);
    }

    /**
     * setup() runs create, start, post-create and resume, and makes the window visible, so views
     * and listeners set up in those steps are ready.
     */
    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * layout lacks it.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key or focus events.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a drawer item as the user does and returns the intent it started. */
    static Intent select(MainActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // getNextStartedActivity removes the intent it returns from the queue, so each select sees
        // only its own intent, or null if the item started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** What the app's database holds at a path. */
    static Object read(String path) {
        // A one-element array, because the anonymous listener may only write to effectively final
        // locals.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Holds the value only if onDataChange ran before addValueEventListener returned; a first
        // call that comes later leaves this null.
        return value[0];
    }

    /** The one record stored under a path, after asserting that there is exactly one. */
    static Map<?, ?> onlyRecord(String path) {
        Map<?, ?> records = (Map<?, ?>) read(path);
        // A path with nothing stored reads as null and fails here with NullPointerException rather
        // than with an assertion message.
        assertEquals(1, records.size());
        // The single child's key is whatever push created, so the record is taken by position, not
        // by key.
        return (Map<?, ?>) records.values().iterator().next();
    }

    @Test
    public void startShowsToolbarDrawerCountersFormWheelAndBanner() {
        MainActivity activity = launch();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon());
        // The points counter starts at "0" before any spin or reward.
        assertEquals("0", text(activity, R.id.xalgosterici));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView2).getVisibility());
        assertTrue(activity.findViewById(R.id.kaydet).isShown());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void timerCountsSecondsAndWholeMinutesShowsTheClockAndStopsWithTheScreen() throws InterruptedException {
        // Threads alive before launch, so the ticker the activity starts can be told apart later.
        Set<Thread> earlier = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = screen.get();
        // Starting at 119, the first tick gives 120 seconds, shown as "120", and 120 / 60 = 2
        // whole minutes in saniyeolcen.
        activity.count = 119;
        for (int i = 0; i < 50 && text(activity, R.id.saniye).equals("0"); i++) {
            // The ticker runs on a real thread, so the test sleeps real time, at most 50 × 100 ms
            // = 5 s, and then idles the main looper to run the UI updates it posted.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("120", text(activity, R.id.saniye));
        assertEquals("2", text(activity, R.id.saniyeolcen));
        // Expects "Tarix: ", a word, a two-digit number and a four-digit year, then "Saat: " with
        // hours, minutes and seconds joined by dashes; the message argument shows the actual text
        // on failure.
        assertTrue(text(activity, R.id.date), text(activity, R.id.date)
                .matches("Tarix: \\S+ \\d\\d \\d{4} Saat: \\d\\d-\\d\\d-\\d\\d"));

        // Picks a new thread whose class is nested in MainActivity; get() throws if no ticker was
        // started.
        Thread ticker = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> !earlier.contains(thread) && thread.getClass().getEnclosingClass() == MainActivity.class)
                .findFirst().get();
        screen.pause().stop().destroy();
        // Waits at most 3 s; a ticker still alive after destroy fails the test.
        ticker.join(3000);
        assertFalse(ticker.isAlive());
    }

    @Test
    public void spinDrawsNewTicketAddsOnePointTurnsWheelAndPlaysSound() {
        MainActivity activity = launch();
        View wheel = activity.findViewById(R.id.imageView2);
        wheel.performClick();
        String first = text(activity, R.id.biletNom);
        // Between 15 and 19 digits; the message argument shows the actual ticket on failure.
        assertTrue(first, first.matches("\\d{15,19}"));
        assertEquals("1", text(activity, R.id.xalgosterici));
        assertEquals(View.GONE, activity.findViewById(R.id.xal).getVisibility());
        assertNotNull(wheel.getAnimation());
        // isPlaying can be true here only because @Before gave Robolectric the sound's length.
        assertTrue(spinSound.isPlaying());

        wheel.performClick();
        // A second spin draws another ticket and raises the counter from 1 to 2.
        assertNotEquals(first, text(activity, R.id.biletNom));
        assertEquals("2", text(activity, R.id.xalgosterici));
    }

    @Test
    public void sendTicketStopsAtFirstEmptyFieldElseStoresOneRecord() {
        // Clears the path so that a record written earlier cannot make onlyRecord find more than
        // one.
        FirebaseDatabase.getInstance().getReference("BiletMelumatlari").setValue(null);
        MainActivity activity = launch();
        // Spins first so there is a ticket number and one point to send.
        activity.findViewById(R.id.imageView2).performClick();
        type(activity, R.id.adEt, "Ali");
        type(activity, R.id.phoneNum, "0501234567");
        type(activity, R.id.mailAd, "ali@example.com");
        // The surname is the only empty field here, so the form must stop with its error.
        activity.findViewById(R.id.kaydet).performClick();
        assertEquals("Please enter your surname !",
                ((EditText) activity.findViewById(R.id.soyad)).getError().toString());
        // A refused form writes nothing and shows no toast.
        assertNull(read("BiletMelumatlari"));
        assertNull(ShadowToast.getLatestToast());

        // Padded with spaces to check that the stored surname is trimmed.
        type(activity, R.id.soyad, " Aliyev ");
        activity.findViewById(R.id.kaydet).performClick();
        Map<?, ?> record = onlyRecord("BiletMelumatlari");
        // Nine children: name, surname, phone, mail, ticket, points, time, minutes and seconds.
        assertEquals(9, record.size());
        assertEquals("Ali", record.get("ad"));
        assertEquals("Aliyev", record.get("soyad"));
        assertEquals("0501234567", record.get("mobil"));
        assertEquals("ali@example.com", record.get("mail1"));
        assertEquals(text(activity, R.id.biletNom), record.get("bilet"));
        assertEquals("1", record.get("xal"));
        assertEquals(text(activity, R.id.date), record.get("zaman"));
        // Minutes are still "0" since the counter started at zero; seconds are compared with what
        // the screen shows at that moment.
        assertEquals("0", record.get("saniyeolcen1"));
        assertEquals(text(activity, R.id.saniye), record.get("saniye1"));
        assertEquals("Your ticket has been sent. !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardedVideoAddsRewardAndHidesButtonForTenSeconds() {
        MainActivity activity = launch();
        View button = activity.findViewById(R.id.button);
        // The reward is counted within performClick, which needs a video that plays to its end
        // synchronously when shown.
        button.performClick();
        // One reward is worth 1000 points.
        assertEquals("1000", text(activity, R.id.xalgosterici));
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.textView7).getVisibility());

        // Advances the main looper's clock by 10 s so the delayed step that shows the button again
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView7).getVisibility());
        button.performClick();
        // A second reward adds to the first, giving 2000.
        assertEquals("2000", text(activity, R.id.xalgosterici));
    }

    @Test
    public void drawerItemsOpenMessageFormContactScreenStorePagesAndShare() {
        MainActivity activity = launch();
        // The message form and the contact screen are explicit intents, checked by target class.
        assertEquals(Main6Activity.class.getName(), select(activity, R.id.nav_camera).getComponent().getClassName());
        assertEquals(Main7Activity.class.getName(), select(activity, R.id.nav_gallery).getComponent().getClassName());
        // Store pages are checked only by their data URI.
        assertEquals("https://play.google.com/store/apps/details?id=com.online.loto",
                select(activity, R.id.nav_chat).getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=com.star.music",
                select(activity, R.id.more_app1).getDataString());
        // Sharing goes through a chooser whose EXTRA_INTENT carries the ACTION_SEND intent.
        Intent chooser = select(activity, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.online.loto"));
    }

    @Test
    public void backClosesOpenDrawerElseAsksBeforeQuitting() {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opens without animation, so the drawer counts as open at once.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // Runs the frames of the closing slide, which are posted to the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the frame that Robolectric does not draw ends the closing slide
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back only closes it and opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button dismisses the dialog and keeps the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineStartOpensNoConnectionScreenAndFinishes() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app counts as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = launch();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main3Activity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Starts the no-connection screen from the captured intent.
        Main3Activity noConnection = Robolectric.buildActivity(Main3Activity.class, started).setup().get();
        ViewGroup content = noConnection.findViewById(android.R.id.content);
        // The message is the first child of the content view, read without an id.
        assertEquals("No internet connection", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void proButtonOpensProStorePage() {
        MainActivity activity = launch();
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.button).getParent();
        // The pro button is found as the second child of the rewarded button's parent, so
        // reordering that layout breaks this test.
        buttons.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.online.lotopro", started.getDataString());
    }
}
