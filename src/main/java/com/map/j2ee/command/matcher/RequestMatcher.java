/*
 * Contract for request matchers: init takes a RequestMatcherConfig, and match checks a
 * RequestContext against a pattern string, returning strings.
 */
package com.map.j2ee.command.matcher;

import com.map.j2ee.command.CommandException;
import com.map.j2ee.command.context.RequestContext;

public interface RequestMatcher {
	public String[] match(RequestContext aRequest, String aPattern) throws CommandException;
	public void init(RequestMatcherConfig aConfig);
}
