package dagger.hilt.android.scopes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Scope annotation for screen bindings. */
@Retention(RetentionPolicy.CLASS)
public @interface ScreenScoped {}
