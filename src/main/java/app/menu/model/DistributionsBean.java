/*
 * Pairs an id with a service mode string; both are plain values, null by default and returned
 * exactly as set.
 */
package app.menu.model;

import java.io.Serializable;

/**
 * One distribution entry of a RedeoloyCommitModel: an order id with its service mode.
 */
public class DistributionsBean implements Serializable {

    private String id;
    private String serviceMode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceMode() {
        return serviceMode;
    }

    public void setServiceMode(String serviceMode) {
        this.serviceMode = serviceMode;
    }
}
