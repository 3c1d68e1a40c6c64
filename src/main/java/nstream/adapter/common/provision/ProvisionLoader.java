/*
 * Keeps a process-wide registry of provisions by name. Looking up an unknown name gives null.
 */
package nstream.adapter.common.provision;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import swim.util.Log;

public class ProvisionLoader {

  private static final Map<String, AbstractProvision<?>> PROVISIONS = new HashMap<>();

  public static void loadProvision(final String name, final AbstractProvision<?> provision,
      final Log log, final Properties properties) {
    // loadValue runs first, so a provision whose load throws is never registered. Reusing a name
    // replaces the earlier provision.
    provision.loadValue(log, properties);
    PROVISIONS.put(name, provision);
  }

  public static AbstractProvision<?> getProvision(final String name) {
    return PROVISIONS.get(name);
  }

}
