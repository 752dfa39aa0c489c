/*
 * Exception that carries the status string and description of a response whose status check
 * failed. NetworkError tags it TYPE_LOGIC, and its getUserToast shows getDesc when that is not
 * empty.
 */
package com.soldatra.dalvodor.common.gson;

import com.ab.network.toolbox.NetworkResponse;
import com.ab.network.toolbox.VolleyError;

/**
 * 在进行业务相关操作时,如果status不为"10000001",会解析上层封装抛出一个该异常,封装了逻辑错误代码和字符串描述,用于提示用户,
 */
public class LogicError extends VolleyError
{
    private static final long serialVersionUID = 7739186324576518504L;

    private String status;
    private String desc;

    public LogicError(NetworkResponse response, String status, String desc)
    {
        super(response);
        this.desc = desc;
        this.status = status;
    }

    public String getStatus()
    {
        return status;
    }

    public String getDesc()
    {
        return desc;
    }
}
