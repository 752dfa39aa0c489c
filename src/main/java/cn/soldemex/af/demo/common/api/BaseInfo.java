package cn.soldemex.af.demo.common.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the models the API answers with.
 */
public class BaseInfo implements Serializable {

    /**
     * Fills the fields with made-up values; subclasses fill theirs after calling super.
     */
    public void mock() {
    }

    /**
     * count new mocked instances of clazz, which needs a no-argument constructor.
     */
    public <T extends BaseInfo> List<T> mockList(int count, Class<T> clazz) {
        List<T> list = new ArrayList<T>(count);
        for (int i = 0; i < count; i++) {
            try {
                T t = clazz.getDeclaredConstructor().newInstance();
                t.mock();
                list.add(t);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(clazz + " can't be created", e);
            }
        }
        return list;
    }
}
