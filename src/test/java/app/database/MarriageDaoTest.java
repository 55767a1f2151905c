package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        assertFalse(dao.hasMarriage());

        long id = dao.saveMarriage("111", "Anna", "Ben", null, "2027-06-12", "15:30",
                "", "", "", "", "2027-06-12 15:30:00");
        assertTrue(id > 0);
        WeddingDetails saved = dao.getLatestMarriage();
        assertEquals("Anna", saved.getBrideName());
        assertEquals("Ben", saved.getGroomName());
        assertEquals("2027-06-12", saved.getDateOfMarriage());
        assertEquals("15:30", saved.getTimeOfMarriage());

        long sameId = dao.saveMarriage("111", "Anna", "Carl", String.valueOf(id), "2027-07-01", "10:00",
                "", "", "", "", "2027-07-01 10:00:00");
        assertEquals(id, sameId);
        assertEquals("Carl", dao.getLatestMarriage().getGroomName());
    }
}
