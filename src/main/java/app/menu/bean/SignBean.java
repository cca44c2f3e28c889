/*
 * Holds one message string in the capitalised field Message, read and written through getMessage
 * and setMessage.
 */
package app.menu.bean;

public class SignBean {
    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
