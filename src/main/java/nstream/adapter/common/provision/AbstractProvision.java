/*
 * Holds one value that a subclass builds from properties in loadValue and releases in unloadValue.
 */
package nstream.adapter.common.provision;

import java.util.Properties;

import swim.util.Log;

public abstract class AbstractProvision<T> {

  protected T value;

  public T value() {
    return value;
  }

  public abstract void loadValue(Log log, Properties properties);

  public abstract void unloadValue(Log log);

}
