/*
 * Holds the result of an order check: a flag, a message and a map from string keys to lists of
 * strings.
 */
package app.menu.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CheckOrderModel implements Serializable{
	private boolean ISTMSCHECK;
    private String MSG;
    private Map<String,List<String>> TMSDATA;

    public Map<String, List<String>> getTMSDATA() {
        return TMSDATA;
    }

    public void setTMSDATA(Map<String, List<String>> TMSDATA) {
        this.TMSDATA = TMSDATA;
    }

    public boolean ISTMSCHECK() {
        return ISTMSCHECK;
    }
    public void setISTMSCHECK(boolean iSTMSCHECK) {
        ISTMSCHECK = iSTMSCHECK;
    }
    /**
     * MSG has no setter, so from outside this class only reflection can set it.
     */
    public String getMSG() {
        return MSG;
    }
}
