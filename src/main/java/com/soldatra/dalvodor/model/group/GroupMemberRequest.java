package com.soldatra.dalvodor.model.group;

import com.soldatra.dalvodor.model.BaseRequest;

/**
 * The group list request: the common parameters only.
 */
public class GroupMemberRequest extends BaseRequest {
}
