/*
 * Wraps one package-visible String key, null until set, with plain accessors.
 */
package app.menu.event;

public class CheckVerificationCodeBean {

    String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
