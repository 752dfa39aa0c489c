package cn.soldemex.af.demo.common.api;

import com.soldatra.dalvodor.config.DalvodorConfig;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Parameters every request sends; the device and city are read from DalvodorConfig when the
 * request is made. Subclasses add public fields, which toMap sends too.
 */
public class BaseRequest implements Serializable {
    public String client = DalvodorConfig.client;
    public String uuid = DalvodorConfig.getUUID();
    public String city_id = DalvodorConfig.getCurrentCityCode();
    public String order;

    /**
     * The public instance fields that are not null, by name. A field of a subclass hides one of
     * the same name further up. The map may be changed by the caller.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        Set<String> seen = new HashSet<String>();
        for (Class<?> c = getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isPublic(m) || Modifier.isStatic(m) || !seen.add(f.getName())) {
                    continue;
                }
                try {
                    Object value = f.get(this);
                    if (value != null) {
                        map.put(f.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }

    /**
     * Form encoding (a=1&b=2) of a request or a map; null values are left out.
     */
    static String encode(Object params, String encoding) {
        if (params == null) {
            return null;
        }
        Map<?, ?> map = params instanceof BaseRequest ? ((BaseRequest) params).toMap() : (Map<?, ?>) params;
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<?, ?> e : map.entrySet()) {
                if (e.getValue() != null) {
                    sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(String.valueOf(e.getKey()), encoding))
                            .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), encoding));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        return sb.toString();
    }
}
