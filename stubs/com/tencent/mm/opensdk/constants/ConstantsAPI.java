// Stand-in for the WeChat Open SDK's constants: the command type of a request / response.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {

    int COMMAND_SENDAUTH = 1;
}
