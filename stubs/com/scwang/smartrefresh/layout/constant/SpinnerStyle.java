// Replacement for SmartRefreshLayout's SpinnerStyle (not served by any registry).
package com.scwang.smartrefresh.layout.constant;

/**
 * How a header or footer moves while pulled; Translate: it slides in with the content.
 */
public enum SpinnerStyle {
    Translate
}
