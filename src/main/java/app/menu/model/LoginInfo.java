/*
 * Holds the parts of a login result: a Grab string, a CommonUserClient and a Config.
 */
package app.menu.model;

public class LoginInfo {
    /**
     * The field names start with capitals, so any mapping by field name, as Gson does by default,
     * expects keys with the same spelling.
     */
    private String Grab;
    private CommonUserClient UserServer;
    private Config Config;

    public String getGrab() {
        return Grab;
    }

    public void setGrab(String grab) {
        Grab = grab;
    }

    public CommonUserClient getUserServer() {
        return UserServer;
    }

    public void setUserServer(CommonUserClient userServer) {
        UserServer = userServer;
    }

    public Config getConfig() {
        return Config;
    }

    public void setConfig(Config config) {
        Config = config;
    }
}
