/*
 * Returns the page to resume from for the stored marriage: 0 if page1 is incomplete, otherwise 1
 * if page2 is, otherwise -1.
 */
package app.backup;

import com.dallatro.app.App;

import app.database.PageDao;

public class PageNavigator {
    
    public int getStartPageIndex(){
        PageDao pageDao = new PageDao(App.getAppContext());
        String marriageId = PrefsHelper.getPref("marriage_id", App.getAppContext());
        
        Boolean page2 = pageDao.isPageCompleted(marriageId, "page2");
        Boolean page1 = pageDao.isPageCompleted(marriageId, "page1");
        
        int startPosition = -1;
        if(!page2) startPosition = 1;
        // Checked last so an unfinished page1 wins over page2.
        if(!page1) startPosition = 0;
        
        return startPosition;
    }
    
}
