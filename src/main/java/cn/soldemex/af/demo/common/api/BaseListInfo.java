package cn.soldemex.af.demo.common.api;

import java.util.List;

/**
 * A page of a list: the items and the total count.
 */
public class BaseListInfo<T> extends BaseInfo {
    public int count;
    public List<T> list;
}
