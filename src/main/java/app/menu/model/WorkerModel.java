/*
 * Describes one worker in a selectable list. It holds ids, name, phone and position, a
 * firstCharacter for grouping or sorting by initial, completion counts, a feedback rate, and a
 * checked flag for selection.
 */
package app.menu.model;

import java.io.Serializable;

public class WorkerModel implements Serializable {

    private String id;
    private String userId;
    private String name;
    private String phone;
    private String position;
    /**
     * Not derived from name in this class, so it stays null unless set explicitly, for example
     * from CharacterParser.getSelling applied to the name.
     */
    private String firstCharacter;
    /**
     * A primitive double, so an absent rate reads as 0.0 rather than null and cannot be told apart
     * from a real zero.
     */
    private double feedbackRate;
    /**
     * Both order counts are primitive ints and read as 0 when absent.
     */
    private int orderNumComplete;
    private int unfinishedOrderNum;
    /**
     * Selection starts false on every new instance and nothing here resets it, so reused instances
     * keep earlier choices.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getFirstCharacter() {
        return firstCharacter;
    }

    public void setFirstCharacter(String firstCharacter) {
        this.firstCharacter = firstCharacter;
    }

    public double getFeedbackRate() {
        return feedbackRate;
    }

    public void setFeedbackRate(double feedbackRate) {
        this.feedbackRate = feedbackRate;
    }

    public int getOrderNumComplete() {
        return orderNumComplete;
    }

    public void setOrderNumComplete(int orderNumComplete) {
        this.orderNumComplete = orderNumComplete;
    }

    public int getUnfinishedOrderNum() {
        return unfinishedOrderNum;
    }

    public void setUnfinishedOrderNum(int unfinishedOrderNum) {
        this.unfinishedOrderNum = unfinishedOrderNum;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
