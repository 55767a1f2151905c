/*
 * Stores the section number of a gallery tab in LiveData and derives a label string from it.
 */
package app.gallery;

import kotlin.jvm.functions.Function1;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

/**
 * Holds the section number of a gallery tab.
 */
public class GalleryViewModel extends ViewModel {

    private MutableLiveData sectionInput = new MutableLiveData();
    /**
     * Maps each number to ":)" followed by it, so section 2 gives ":)2".
     */
    private LiveData sectionLabel = Transformations.map(sectionInput, new Function1() {
        public String toLabel(Integer input) {
            return ":)" + input;
        }

        @Override
        public Object invoke(Object input) {
            return toLabel((Integer) input);
        }
    });

    public void setSection(int s) {
        // setValue must run on the main thread; the int is boxed to Integer for the map above.
        sectionInput.setValue(s);
    }
}
