/*
 * Request parameters carrying a single integer pid for analysis recommendations.
 */
package com.soldatra.dalvodor.model.house;

import com.soldatra.dalvodor.model.BaseRequest;

public class HouseAnalysisRecommendRequest extends BaseRequest {
    public int pid;
}
