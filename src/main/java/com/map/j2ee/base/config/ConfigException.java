/*
 * Signals a configuration-loading error. Each constructor forwards its combination of root cause,
 * message key and message arguments to the matching FrameworkException constructor. DigesterDriver
 * raises it with keys such as errors.config.XMLParserFailed and passes the resource name as the
 * argument.
 */
package com.map.j2ee.base.config;

import com.map.j2ee.exceptions.FrameworkException;

public class ConfigException extends FrameworkException {

  public ConfigException(Throwable aRootException) {
    super(aRootException);
  }

  public ConfigException(Throwable aRootException, String aMessageKey) {
    super(aRootException, aMessageKey);
  }

  public ConfigException(String aMessageKey) {
    super(aMessageKey);
  }

  public ConfigException(String aMessageKey, Object anArg) {
    super(aMessageKey, anArg);
  }

  public ConfigException(String aMessageKey, Object args[]) {
    super(aMessageKey, args);
  }

  public ConfigException(Throwable aRootException, String aMessageKey, Object aMessageArgs[]) {
    super(aRootException, aMessageKey, aMessageArgs);
  }

  public ConfigException(Throwable aRootException, String aMessageKey, Object aMessageArg) {
    super(aRootException, aMessageKey, aMessageArg);
  }

}
