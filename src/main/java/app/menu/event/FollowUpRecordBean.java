/*
 * Holds one follow-up entry as a plain mutable record: text content, a picture string, type,
 * creator id and name, creation and next times, and the ids of the related object and order, each
 * with an unchecked getter and setter. Unlike ComplaintManageBean it is not Serializable, so it
 * cannot go into an Intent extra as a Serializable.
 */
package app.menu.event;

public class FollowUpRecordBean {

    private String followContent;
    private String followPicture;
    private String followType;
    private String founder;
    private String founderName;
    /**
     * Primitive long, so an unset time reads as 0, not null; nextTime works the same way.
     */
    private long foundtime;
    private String id;
    private long nextTime;
    /**
     * A String here, whereas ComplaintManageBean keeps objectId as an Object.
     */
    private String objectId;
    private String objectType;
    private String orderId;
    /**
     * Stored as a String, so any text is accepted and no yes or no value is enforced.
     */
    private String threenofinish;

    public String getFollowContent() {
        return followContent;
    }

    public void setFollowContent(String followContent) {
        this.followContent = followContent;
    }

    public String getFollowPicture() {
        return followPicture;
    }

    public void setFollowPicture(String followPicture) {
        this.followPicture = followPicture;
    }

    public String getFollowType() {
        return followType;
    }

    public void setFollowType(String followType) {
        this.followType = followType;
    }

    public String getFounder() {
        return founder;
    }

    public void setFounder(String founder) {
        this.founder = founder;
    }

    public String getFounderName() {
        return founderName;
    }

    public void setFounderName(String founderName) {
        this.founderName = founderName;
    }

    public long getFoundtime() {
        return foundtime;
    }

    public void setFoundtime(long foundtime) {
        this.foundtime = foundtime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns 0 when no next time was set, so check for 0 before formatting it as a time.
     */
    public long getNextTime() {
        return nextTime;
    }

    public void setNextTime(long nextTime) {
        this.nextTime = nextTime;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getThreenofinish() {
        return threenofinish;
    }

    public void setThreenofinish(String threenofinish) {
        this.threenofinish = threenofinish;
    }
}
