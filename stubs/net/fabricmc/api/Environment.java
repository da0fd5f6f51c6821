// Stand-in for Fabric Loader's @Environment: marks a class as belonging to one side.
package net.fabricmc.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Environment {
    EnvType value();
}
