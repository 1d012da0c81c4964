/*
 * Reply model whose parse maps the response's data object through the base class's Gson into a
 * ShareInfoModel, which getShareInfo returns.
 */
package cn.com.prirotia.sq.user;

import cn.com.prirotia.sq.model.ShareInfoModel;

import org.json.JSONObject;

/**
 * 获取分享信息请求
 * @type ShareInfoRequest.java
 * 
 */
public final class ShareInfoRequest extends cn.com.galvevio.core.volley.a.ReplyModel {

    /**
     * 分享信息数据
     */
    private ShareInfoModel shareInfo;

    public ShareInfoRequest() {
        super();
    }

    public ShareInfoRequest(String tag) {
        super(tag);
    }

    @Override
    protected final void parse(JSONObject response) {
        if (response == null) {
            return;
        }
        
        // Without a data object, shareInfo keeps its previous value, which is null before any
        // successful parse.
        if (response.optJSONObject("data") != null) {
            shareInfo = getGson().fromJson(
                    response.optJSONObject("data").toString(), ShareInfoModel.class);
        }
    }
    
    public final ShareInfoModel getShareInfo() {
        return shareInfo;
    }

}
