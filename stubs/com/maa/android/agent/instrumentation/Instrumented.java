/*
 * Plain stand-in for the APM SDK's marker annotation (not served by any registry).
 */
package com.maa.android.agent.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
