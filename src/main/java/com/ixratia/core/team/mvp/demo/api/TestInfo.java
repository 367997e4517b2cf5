/*
 * Empty serializable type that declares no fields or methods of its own.
 */
package com.ixratia.core.team.mvp.demo.api;

import java.io.Serializable;

public class TestInfo implements Serializable {
}
