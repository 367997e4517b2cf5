/*
 * Serializable data class with no fields of its own.
 */
package com.ixratia.core.demo.mapi;

import java.io.Serializable;

public class DemoInfo implements Serializable {
}
