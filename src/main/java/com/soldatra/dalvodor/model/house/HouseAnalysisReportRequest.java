/*
 * Request whose pids are sent together in one string field.
 */
package com.soldatra.dalvodor.model.house;

import com.soldatra.dalvodor.model.BaseRequest;

public class HouseAnalysisReportRequest extends BaseRequest {
    public String pids;
}
