// Stand-in for the Taobao MTOP gateway SDK (mtopsdk): not served by any registry; the environment the msf code selects.
package mtopsdk.mtop.domain;

public enum EnvModeEnum {
    /**
     * Only ONLINE is defined here, while the SDK's enum also offers PREPARE and TEST modes.
     */
    ONLINE
}
