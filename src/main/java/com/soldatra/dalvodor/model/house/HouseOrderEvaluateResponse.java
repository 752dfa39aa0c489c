/*
 * Paged evaluations: info describes the person being evaluated and list holds the individual
 * evaluations; both entity types compare equal by their string id.
 */
package com.soldatra.dalvodor.model.house;

import com.soldatra.dalvodor.model.BaseListResponse;

import java.io.Serializable;
import java.util.List;

public class HouseOrderEvaluateResponse extends BaseListResponse {
    public InfoEntity info;
    public List<DataEntity> list;

    public static class InfoEntity implements Serializable {
        public String id;
        public String realname;
        public String photo;
        public String grade;
        public String order_num;
        public String intro;
        public String number_id;
        public String service_phone;
        public String chat_id;
        public String path;

        @Override
        public boolean equals(Object o) {
            // A null argument or any other type falls back to identity equality.
            if (o == null || !(o instanceof InfoEntity))
                return super.equals(o);
            InfoEntity resp = (InfoEntity) o;
            // Equality depends only on the string id; for example two infos with id "12" match
            // even if their phone numbers differ.
            return resp.id.equals(this.id);
        }
    }

    public static class DataEntity implements Serializable {
        public String id;
        public String photo;
        public String grade;
        public String content;
        public String uid;
        public String add_time;
        public String nickname;
        public String phone;

        @Override
        public boolean equals(Object o) {
            if (o == null || !(o instanceof DataEntity))
                return super.equals(o);
            DataEntity resp = (DataEntity) o;
            // Evaluations match on id alone, as InfoEntity does.
            return resp.id.equals(this.id);
        }
    }
}
