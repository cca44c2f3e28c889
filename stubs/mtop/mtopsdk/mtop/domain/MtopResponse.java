// Stand-in for the Taobao MTOP gateway SDK (mtopsdk): not served by any registry; the reply of one request.
package mtopsdk.mtop.domain;

public class MtopResponse {

    private String api;
    private String v;
    private String retCode;
    private String retMsg;
    private byte[] bytedata;

    public MtopResponse(String api, String v, String retCode, String retMsg) {
        this.api = api;
        this.v = v;
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public String getApi() {
        return api;
    }

    public String getV() {
        return v;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    /** Raw JSON body of the reply. */
    public byte[] getBytedata() {
        return bytedata;
    }

    public void setBytedata(byte[] bytedata) {
        this.bytedata = bytedata;
    }
}
