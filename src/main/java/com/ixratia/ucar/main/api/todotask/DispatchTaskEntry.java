/*
 * Reuses EmptyDispatchEntry unchanged under this package, adding no fields or behaviour.
 */
package com.ixratia.ucar.main.api.todotask;

import com.ixratia.ucar.todotask.emptydispatch.entry.EmptyDispatchEntry;

public class DispatchTaskEntry extends EmptyDispatchEntry {
}
