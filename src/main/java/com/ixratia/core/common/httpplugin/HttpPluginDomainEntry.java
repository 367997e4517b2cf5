/*
 * Data holder for one domain with its port and IP, all kept as strings.
 */
package com.ixratia.core.common.httpplugin;

import com.ixratia.core.base.BaseEntry;

public class HttpPluginDomainEntry extends BaseEntry {

	public String domain;
	public String port;
	public String ip;
	
}
