/*
 * Wraps one int count, which is 0 until setCount is called.
 */
package app.menu.bean;

public class MessageCountBean {
    int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
