/*
 * Paged wallet history with counts and a withdrawn total as ints; history items compare equal by
 * log_id.
 */
package com.soldatra.dalvodor.model.person;

import com.soldatra.dalvodor.model.BaseResponse;

import java.util.ArrayList;

public class WalletDetailResponse extends BaseResponse{

    public int count;
    public int pageCount;
    public int withdraw_num;
    public ArrayList<HistoryItem> list;

    public static class HistoryItem {
        public String num;
        public String log_id;
        public String title;
        public String datetime;

        /**
         * Equal when log_id strings match; the argument's log_id must be non-null, and any other
         * type falls back to identity.
         */
        @Override public boolean equals(Object o) {
            if (o instanceof HistoryItem) {
                return ((HistoryItem) o).log_id.equals(this.log_id);
            }
            return super.equals(o);
        }
    }
}
