/*
 * Describes a command-line flag; runtime retention lets Application find it by reflection.
 */
package im.common.applications;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Optional
{
	String flag();
	String defaultValue();
	String description();
}
