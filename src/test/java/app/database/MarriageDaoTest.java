/*
 * Checks that MarriageDao saves a wedding, reports that one exists and reads back the latest.
 * Given the saved row's id, it updates that row and returns the same id instead of adding a new
 * one.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dallatro.app.models.WeddingDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarriageDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedWeddingReadsBackAndUpdatesInPlace() {
        MarriageDao dao = new MarriageDao(context);
        // A null id argument makes a new row, and the returned id must be positive.
        long id = dao.saveMarriage("111", "Anna", "Ben", null, "6/12/2027", "3:30 PM",
                "", "", "", "", "2027-06-12 15:30:00");
        assertTrue(id > 0);
        assertTrue(dao.hasMarriage());
        WeddingDetails saved = dao.getLatestMarriage();
        assertEquals("Anna", saved.getBrideName());
        assertEquals("Ben", saved.getGroomName());
        assertEquals("6/12/2027", saved.getDateOfMarriage());
        assertEquals("3:30 PM", saved.getTimeOfMarriage());

        // Passing the saved id as text turns the same call into an update: the groom, date and
        // time change and the id stays the same.
        long sameId = dao.saveMarriage("111", "Anna", "Carl", String.valueOf(id), "7/1/2027", "10:00 AM",
                "", "", "", "", "2027-07-01 10:00:00");
        assertEquals(id, sameId);
        assertEquals("Carl", dao.getLatestMarriage().getGroomName());
    }
}
