package cn.soldemex.af.demo.common.api;

/**
 * One page of a list of the logged-in user.
 */
public class BaseListRequest extends BasePostRequest {
    public int page;

    public BaseListRequest(int page) {
        this.page = page;
    }
}
