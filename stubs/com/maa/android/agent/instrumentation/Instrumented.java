/*
 * Stand-in for the APM agent's marker annotation (com.maa.android.agent.instrumentation), which no
 * registry serves. It marks a class as instrumented and does nothing.
 */
package com.maa.android.agent.instrumentation;

/** Marks a class the APM agent has instrumented. */
public @interface Instrumented {
}
