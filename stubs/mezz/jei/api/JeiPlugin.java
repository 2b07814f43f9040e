// Stand-in for mezz.jei.api.JeiPlugin (JEI 19 for 1.21.1): marks a plugin class JEI instantiates, not the real code.
package mezz.jei.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JeiPlugin {
}
