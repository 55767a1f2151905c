package data;

/**
 * What the invitation card's load task hands to the screen: ad flag, marriage id, whether the
 * tooltip was seen, and the date text.
 */
public class CardData {
    private boolean showAds;
    private String marriageId;
    private boolean cardMessageShown;
    private String dateText;

    public boolean isShowAds() {
        return showAds;
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    public String getMarriageId() {
        return marriageId;
    }

    public void setMarriageId(String marriageId) {
        this.marriageId = marriageId;
    }

    public boolean isCardMessageShown() {
        return cardMessageShown;
    }

    public void setCardMessageShown(boolean cardMessageShown) {
        this.cardMessageShown = cardMessageShown;
    }

    public String getDateText() {
        return dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }
}
