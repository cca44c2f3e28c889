/*
 * Holds one text field, infomessage, which stays null until setInfomessage is called.
 */
package app.menu.bean;

public class AgreementBean {

    private String infomessage;

    public String getInfomessage() {
        return infomessage;
    }

    public void setInfomessage(String infomessage) {
        this.infomessage = infomessage;
    }
}
