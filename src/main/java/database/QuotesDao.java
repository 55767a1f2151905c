package database;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The quotes the countdown rotates through, as the app ships them (the "quotes" string array of the
 * landing screen's resources; none while that array is absent).
 */
public class QuotesDao {

    private final Context context;

    public QuotesDao(Context context) {
        this.context = context;
    }

    public List<String> getQuotes() {
        ArrayList<String> quotes = new ArrayList<>();
        int id = context.getResources().getIdentifier("quotes", "array", context.getPackageName());
        if (id != 0) {
            quotes.addAll(Arrays.asList(context.getResources().getStringArray(id)));
        }
        return quotes;
    }
}
