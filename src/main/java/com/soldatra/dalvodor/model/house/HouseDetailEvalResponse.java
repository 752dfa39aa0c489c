/*
 * Serializable evaluation list: each EvalInfo has a label and child entries, each holding content
 * and its own label.
 */
package com.soldatra.dalvodor.model.house;

import java.io.Serializable;
import java.util.List;

public class HouseDetailEvalResponse implements Serializable{
    public List<EvalInfo> list;

    public static class EvalInfo implements Serializable{
        public String label;
        public List<EvalChildInfo> child;
        /**
         * Returns 0 for a null child list, so callers can size views without a null check.
         */
        public int getChildCount(){
            if(child == null){
                return 0;
            }
            return child.size();
        }
    }

    public static class EvalChildInfo implements Serializable{
        public String content;
        public String label;
    }


}
