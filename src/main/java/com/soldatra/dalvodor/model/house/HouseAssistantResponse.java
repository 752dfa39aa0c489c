/*
 * Paged list of assistant entries whose identity for equals and hashCode rests on the string id.
 */
package com.soldatra.dalvodor.model.house;

import com.soldatra.dalvodor.model.BaseListResponse;

import java.io.Serializable;
import java.util.List;

public class HouseAssistantResponse extends BaseListResponse {
    public List<AssistantEntity> list;

    public static class AssistantEntity implements Serializable {
        public String id;
        public String realname;
        public String photo;
        public String grade;
        public String order_num;
        public String intro;
        public String number_id;
        public int chat_id;

        @Override
        public boolean equals(Object o) {
            // A null argument or any type other than AssistantEntity falls back to the inherited
            // identity check.
            if (o == null || !(o instanceof AssistantEntity))
                return super.equals(o);
            AssistantEntity resp = (AssistantEntity) o;
            // An entity without an id is only equal to itself.
            return resp.id == null ? resp == this : resp.id.equals(this.id);
        }

        @Override
        public int hashCode() {
            // Hashes by id to match equals; without an id it uses the identity hash, so two
            // id-less entries stay distinct in sets and maps.
            return id == null ? super.hashCode() : id.hashCode();
        }
    }
}
