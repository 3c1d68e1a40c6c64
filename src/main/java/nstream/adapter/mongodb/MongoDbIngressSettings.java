/*
 * Holds the MongoDB ingest settings: which provision holds the client, and the delay before the
 * first fetch and between fetches, both in milliseconds.
 */
package nstream.adapter.mongodb;

import swim.structure.Form;

public record MongoDbIngressSettings(String clientProvisionName, long firstFetchDelayMillis,
    long fetchIntervalMillis) {

  public static MongoDbIngressSettings defaultSettings() {
    return new MongoDbIngressSettings("mongoDbClient", 0, 60000);
  }

  public static Form<MongoDbIngressSettings> form() {
    // An undefined value casts to null. A defined one fills each missing field with its default,
    // so only fetchIntervalMillis=5000 gives (mongoDbClient, 0, 5000).
    return value -> value.isDefined() ? new MongoDbIngressSettings(
        value.get("clientProvisionName").stringValue("mongoDbClient"),
        value.get("firstFetchDelayMillis").longValue(0),
        value.get("fetchIntervalMillis").longValue(60000)) : null;
  }

}
