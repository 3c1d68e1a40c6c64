/*
 * Builds a MongoClient from the "connectionString" property and stores it in the inherited value
 * field. It closes and clears the client on unload. unloadValue expects a client already loaded by
 * loadValue.
 */
package nstream.adapter.mongodb;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

import java.util.Properties;

import nstream.adapter.common.provision.AbstractProvision;

import swim.util.Log;

public class ClientProvision extends AbstractProvision<MongoClient> {

  @Override
  public void loadValue(final Log log, final Properties properties) {
    final String connectionString = properties.getProperty("connectionString");
    // A null or empty string skips the try block and falls through to the IllegalArgumentException
    // below.
    if (connectionString != null && !connectionString.isEmpty()) {
      try {
        value = MongoClients.create(connectionString);
        // Returning here keeps a successful load from reaching the error path below.
        return;
      } catch (RuntimeException e) {
        log.error("Did not load ClientProvision due to issue loading MongoClient from properties");
        throw new RuntimeException("Failed to load ClientProvision", e);
      }
    }

    log.error("Did not load ClientProvision due to empty connectionString property");
    throw new IllegalArgumentException("ClientProvision config must include nonempty connectionString");
  }

  @Override
  public void unloadValue(final Log log) {
    try {
      value.close();
    } catch (RuntimeException e) {
      log.error("Failed to close MongoClient (" + e.getMessage() + ")");
      throw new RuntimeException("Failed to close MongoClient", e);
    }

    // The field is cleared only after close succeeds; a failed close rethrows and leaves value
    // set.
    value = null;
  }

}
