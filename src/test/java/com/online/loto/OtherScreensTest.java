/*
 * Robolectric tests of the screens reached from MainActivity's drawer, and of the push services
 * that the manifest declares. Each screen is opened with the very intent its drawer item starts,
 * using MainActivityTest's helpers, and its form or text is then checked against the database. The
 * service check resolves each push action to exactly one service in this package and runs that
 * service through create, start and destroy.
 */
package com.online.loto;

import static com.online.loto.MainActivityTest.launch;
import static com.online.loto.MainActivityTest.onlyRecord;
import static com.online.loto.MainActivityTest.read;
import static com.online.loto.MainActivityTest.select;
import static com.online.loto.MainActivityTest.text;
import static com.online.loto.MainActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /** Opens a screen from MainActivity's drawer, as the user does. */
    private static <T extends Activity> ActivityController<T> open(int item, Class<T> screen) {
        // Launches a fresh MainActivity, taps the item, and builds the target screen from the
        // intent the tap started; a tap that starts nothing gives a null intent.
        return Robolectric.buildActivity(screen, select(launch(), item)).setup();
    }

    @Test
    public void messageFormStopsAtFirstEmptyFieldElseStoresOneMessage() {
        // Cleared so that onlyRecord sees only this test's message.
        FirebaseDatabase.getInstance().getReference("Mesajbolmesi").setValue(null);
        Main6Activity form = open(R.id.nav_camera, Main6Activity.class).get();
        type(form, R.id.adiniz, "Ali");
        type(form, R.id.mailiniz, "ali@example.com");
        type(form, R.id.editmesag, "Hello");
        form.findViewById(R.id.mesagigonder).performClick();
        // The phone number is the only field left empty, so its error is the string resource
        // add_nomre.
        assertEquals(form.getString(R.string.add_nomre),
                ((EditText) form.findViewById(R.id.nomreniz)).getError().toString());
        assertNull(read("Mesajbolmesi"));
        assertNull(ShadowToast.getLatestToast());

        type(form, R.id.nomreniz, "0501234567");
        form.findViewById(R.id.mesagigonder).performClick();
        // Exactly these four children, named after Mesajbolmesi's getters; any extra child fails
        // the equality.
        assertEquals(Map.of("mesaj", "Hello", "ad", "Ali", "nomre", "0501234567", "mail", "ali@example.com"),
                onlyRecord("Mesajbolmesi"));
        assertEquals(form.getString(R.string.mesajiniz_gonderildi), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactScreenShowsStoredTextAndEachChange() {
        DatabaseReference contact = FirebaseDatabase.getInstance().getReference("bizimleelaqe");
        // Stored before the screen opens, so the first read already shows it.
        contact.setValue("Call 012 345 67 89");
        ActivityController<Main7Activity> controller = open(R.id.nav_gallery, Main7Activity.class);
        Main7Activity screen = controller.get();
        // The screen appends a newline to the stored text.
        assertEquals("Call 012 345 67 89\n", text(screen, R.id.elaqe));

        contact.setValue("Write to info@example.com");
        // The change shows without reopening, so the screen keeps listening while it is alive.
        assertEquals("Write to info@example.com\n", text(screen, R.id.elaqe));

        controller.pause().stop().destroy();
        contact.setValue("Call 098 765 43 21");
        // After destroy, a change no longer reaches the screen, which keeps the last text.
        assertEquals("Write to info@example.com\n", text(screen, R.id.elaqe));
    }

    @Test
    public void pushServicesAreDeclaredForTheirIntentsAndStart() throws ClassNotFoundException {
        assertDeclaredAndStarts("com.google.firebase.MESSAGING_EVENT", MyFirebaseMessagingService.class);
        assertDeclaredAndStarts("com.google.firebase.INSTANCE_ID_EVENT", MyFirebaseInstanceIDService.class);
    }

    private static void assertDeclaredAndStarts(String action, Class<? extends Service> service)
            throws ClassNotFoundException {
        // setPackage limits the lookup to services of this app.
        Intent intent = new Intent(action).setPackage("com.online.loto");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(intent, 0);
        // Each action must resolve to exactly one service, of the expected class.
        assertEquals(1, found.size());
        assertEquals(service.getName(), found.get(0).serviceInfo.name);
        // Loads the class by the name in the manifest and runs create, a start command with id 1,
        // and destroy; any exception fails the test.
        Robolectric.buildService(Class.forName(found.get(0).serviceInfo.name).asSubclass(Service.class), intent)
                .create().startCommand(0, 1).destroy();
    }
}
