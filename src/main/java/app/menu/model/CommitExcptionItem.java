/*
 * Carries one answer to submit: the form code, the id and name of the item it belongs to, and the
 * answer text.
 */
package app.menu.model;

import java.io.Serializable;

public class CommitExcptionItem implements Serializable {

    private String formCode;
    private String itemId;
    private String itemName;
    /**
     * The answer is free text; nothing here checks it against the item, so a null or empty answer
     * is kept as given.
     */
    private String answer;

    public String getFormCode() {
        return formCode;
    }

    public void setFormCode(String formCode) {
        this.formCode = formCode;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
