package com.soldatra.dalvodor.model.person;

import java.io.Serializable;

public class PersonPointExplainResponse implements Serializable {

    /**
     * description : 缺省
     * status : 1
     * task : 签到
     * point : 1
     * type : day
     * id : 1
     * num : 1
     */

    public String description;
    public String status;
    public String task;
    /**
     * An int here; Tasks in PersonMyPointResponse holds point as a String.
     */
    public int point;
    public String type;
    public int id;
    public int num;

}
