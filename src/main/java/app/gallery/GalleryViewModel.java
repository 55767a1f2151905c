package app.gallery;

import androidx.lifecycle.F_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r_2;

/**
 * Holds the section number of a gallery tab.
 */
public class GalleryViewModel extends ViewModel {

    private r_2 sectionInput = new r_2();
    private LiveData sectionLabel = F_2.a(sectionInput, new j.a_2() {
        // Prefixes the section number, so 2 becomes ":)2".
        public String toLabel(Integer input) {
            return ":)" + input;
        }

        @Override
        public Object apply(Object input) {
            return toLabel((Integer) input);
        }
    });

    public void setSection(int s) {
        // Feeds the number into sectionInput, from which sectionLabel is built.
        sectionInput.l(s);
    }
}
