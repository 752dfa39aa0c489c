package cn.soldemex.af.demo.common.api;

import com.soldatra.dalvodor.config.DalvodorConfig;

/**
 * A request of the logged-in user: uid and token are read from DalvodorConfig when it is made
 * (null while logged out, and then not sent).
 */
public class BasePostRequest extends BaseRequest {
    public String uid = DalvodorConfig.uid;
    public String token = DalvodorConfig.token;
    public Long pid;
}
