/*
 * Keeps the Spring context handed to this bean in a static field, so code without injection can
 * look up beans through it.
 */
package com.map.j2ee.spring;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class SpringApplicationContextProvider implements
		ApplicationContextAware {

	/**
	 * Stays null until Spring calls setApplicationContext, and each later call replaces it for
	 * every reader.
	 */
	public static ApplicationContext springApplicationCtx;

	@Override
	public void setApplicationContext(ApplicationContext ctx)
			throws BeansException {
		
		springApplicationCtx = ctx;
	}

}
