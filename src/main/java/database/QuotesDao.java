package database;

import android.content.Context;

import com.dallatro.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The quotes the countdown rotates through, as the app ships them.
 */
public class QuotesDao {

    private final Context context;

    public QuotesDao(Context context) {
        this.context = context;
    }

    public List<String> getQuotes() {
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.quotes)));
    }
}
