// Stand-in for the Taobao MTOP gateway SDK (mtopsdk): not served by any registry; syncRequest answers every call with a failure body.
package mtopsdk.mtop.intf;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The real gateway is not available, so no network call is made. The reply has the usual MTOP
 * shape: "ret" carries a system error code, and "data" holds {success:false, errorCode:-1,
 * errorMessage}, which the msf *MTopImp classes read as a failed call.
 */
public class MtopBuilder {

    public static final String RET_CODE = "FAIL_SYS_SERVICE_NOT_EXIST";
    public static final String RET_MSG = "天猫服务网关不可用";

    private final Mtop mtop;
    private final MtopRequest request;
    private final String ttid;

    MtopBuilder(Mtop mtop, MtopRequest request, String ttid) {
        this.mtop = mtop;
        this.request = request;
        this.ttid = ttid;
    }

    /**
     * Only the request's API name and version are read: its data, the Mtop and the ttid given to
     * the constructor are ignored, whereas the SDK sends them to the gateway.
     */
    public MtopResponse syncRequest() {
        String api = request == null ? null : request.getApiName();
        String version = request == null ? null : request.getVersion();
        JSONObject body = new JSONObject();
        try {
            body.put("api", api == null ? "" : api);
            body.put("v", version == null ? "" : version);
            JSONArray ret = new JSONArray();
            ret.put(RET_CODE + "::" + RET_MSG);
            body.put("ret", ret);
            JSONObject data = new JSONObject();
            data.put("success", false);
            data.put("errorCode", -1);
            data.put("errorMessage", RET_MSG);
            body.put("data", data);
        } catch (JSONException e) {
            // org.json only throws for non-finite numbers; none are put here.
        }
        MtopResponse response = new MtopResponse(api, version, RET_CODE, RET_MSG);
        response.setBytedata(body.toString().getBytes(Charset.forName("UTF-8")));
        return response;
    }
}
