// Stand-in for ButterKnife 7's @Bind, which ButterKnife 8.8.1 no longer has; the bindings are checked in
// as *_ViewBinding classes, so nothing reads it.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Bind {
    int[] value();
}
