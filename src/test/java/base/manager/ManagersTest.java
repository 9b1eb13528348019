/*
 * Each manager gets a plain activity and a callback that stores the raw reply string in answer.
 * awaitAnswer waits for that string and parses it as JSON with HasError and Data fields. Tests
 * that make several calls reset answer to null first; otherwise awaitAnswer would return the
 * previous reply at once.
 */
package base.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import base.AppTestBase;
import base.models.LocAndField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The public calls that no screen starts, made as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class ManagersTest extends AppTestBase {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and an empty
     * answer.
     */
    private final AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final AtomicReference<String> answer = new AtomicReference<>();

    private JSONObject awaitAnswer() throws Exception {
        waitFor(() -> answer.get() != null);
        return new JSONObject(answer.get());
    }

    @Test
    public void washServicesComeWithTheirPrices() throws Exception {
        new Manager_GetAllServices(caller, "1001", "1 High St", "51.5,-0.12", answer::set).execute();
        JSONObject result = awaitAnswer();
        assertFalse(result.getBoolean("HasError"));
        // Data is itself a JSON string, so it is parsed a second time; entry 1 is expected to be
        // Full Valet at 35.0.
        JSONArray services = new JSONArray(result.getString("Data"));
        assertEquals("Full Valet", services.getJSONObject(1).getString("Name"));
        assertEquals(35.0, services.getJSONObject(1).getDouble("Price"), 0.001);
    }

    @Test
    public void routeGoesThroughTheViaPoint() throws Exception {
        LocAndField london = new LocAndField(51.5074, -0.1278), reading = new LocAndField(51.4543, -0.9781),
                oxford = new LocAndField(51.7520, -1.2577);
        // The points are start, via and end, and Coordinates lists all three with Reading in the
        // middle.
        new Manager_GetDirection(caller, new ArrayList<>(Arrays.asList(london, reading, oxford)), answer::set).execute();
        JSONObject route = awaitAnswer().getJSONObject("Data");
        assertEquals(3, route.getJSONArray("Coordinates").length());
        assertEquals("51.4543,-0.9781", route.getJSONArray("Coordinates").getString(1));
        double viaReading = route.getDouble("Miles");

        answer.set(null);
        new Manager_GetDirection(caller, new ArrayList<>(Arrays.asList(london, oxford)), answer::set).execute();
        double direct = awaitAnswer().getJSONObject("Data").getDouble("Miles");
        // London to Oxford direct is expected to be between 50 and 53 miles, and going through
        // Reading must be longer.
        assertTrue(direct > 50 && direct < 53);
        assertTrue(viaReading > direct);

        answer.set(null);
        LocAndField cambridge = new LocAndField(52.2053, 0.1218);
        // With two middle points, the list grows to four and keeps Reading second.
        new Manager_GetDirection(caller, new ArrayList<>(Arrays.asList(london, reading, oxford, cambridge)), answer::set).execute();
        JSONArray twoVias = awaitAnswer().getJSONObject("Data").getJSONArray("Coordinates");
        assertEquals(4, twoVias.length());
        assertEquals("51.4543,-0.9781", twoVias.getString(1));
    }

    @Test
    public void beforeAndAfterImagesOfABooking() throws Exception {
        // There is no execute call here, and the test expects the constructor alone to start the
        // request.
        new Manager_GetBeforeAndAfterImages(caller, "CT-0990", answer::set);
        JSONObject images = awaitAnswer().getJSONObject("Data");
        assertTrue(images.getJSONArray("BeforeImages").getString(0).endsWith("/images/files/CT-0990-before-1.jpg"));
        assertTrue(images.getJSONArray("AfterImages").getString(0).endsWith("/images/files/CT-0990-after-1.jpg"));

        answer.set(null);
        // An unknown booking reference must come back with HasError true.
        new Manager_GetBeforeAndAfterImages(caller, "CT-0000", answer::set);
        assertTrue(awaitAnswer().getBoolean("HasError"));
    }
}
