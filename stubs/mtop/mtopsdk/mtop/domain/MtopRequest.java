// Stand-in for the Taobao MTOP gateway SDK (mtopsdk): not served by any registry; a plain holder of one request.
package mtopsdk.mtop.domain;

public class MtopRequest {

    private String apiName;
    private String version;
    private boolean needEcode;
    private String data;

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isNeedEcode() {
        return needEcode;
    }

    public void setNeedEcode(boolean needEcode) {
        this.needEcode = needEcode;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
