/*
 * Describes a matching questionnaire: a title, desc and banner, plus a list of Fields, each with a
 * type, options, min and max bounds and a value that setValue stores.
 */
package com.soldatra.dalvodor.model.house;

import java.io.Serializable;
import java.util.List;

/**
 * 楼盘匹配选项 response
 */

public class HouseMatchOptionResponse implements Serializable {

    public String title;
    public String desc;
    public String banner;
    public List<Fields> fields;

    public class Fields implements Serializable {
        public String title;
        public String name;
        public String type;
        public List<String> options;
        public int max;
        public int min;
        private String value;

        public void setValue(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public boolean isOption() {
            // True for any type except "label" and "tips", including a null type, so only those
            // two return false.
            return !(("label".equals(type) || "tips".equals(type)));
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof Fields) {
                return name.equals(((Fields) o).name);
            }
            return super.equals(o);
        }
    }
}
