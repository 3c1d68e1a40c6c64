package nstream.adapter.mongodb;

import com.mongodb.client.FindIterable;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoCursor;

import nstream.adapter.common.ingress.IngestorMetricsAgent;
import nstream.adapter.common.provision.ProvisionLoader;

import org.bson.Document;

import swim.concurrent.TimerRef;
import swim.structure.Value;

/**
 * Superclass for Swim agents ingesting data from MongoDB. Handles basic resource management and
 * periodically polls the query supplied by {@link #find()}, ingesting each returned document.
 */
public abstract class MongoDbIngestingAgent extends IngestorMetricsAgent<MongoDbIngressSettings, Document> {

  protected MongoClient client;
  protected TimerRef pollTimer;

  protected void assignClient(final MongoClient client) {
    this.client = client;
  }

  protected void fetchAndIngest() {
    // The cursor is closed when the loop ends or when ingestOrContinue throws.
    try (final MongoCursor<Document> cursor = find().cursor()) {
      while (cursor.hasNext()) {
        final Document document = cursor.next();
        ingestOrContinue(document);
      }
    }
  }

  /**
   * Implemented in a subclass to issue the query to the MongoDB database. Used in
   * {@link #fetchAndIngest()} to obtain the documents to ingest.
   */
  protected abstract FindIterable<Document> find();

  protected void cancel() {
    // pollTimer stays null until stageReception runs, so an earlier cancel does nothing.
    if (pollTimer != null) {
      pollTimer.cancel();
    }
  }

  @Override
  public void didFailIngest(final Document document, final Exception exception) {
    didFail(new RuntimeException(this.nodeUri() + ": " + document.toJson()
        + " triggered fatal exception; stopping", exception));
  }

  @Override
  protected MongoDbIngressSettings parseIngressSettings(final Value prop) {
    final MongoDbIngressSettings settings = MongoDbIngressSettings.form().cast(prop);
    // A null cast result falls back to the default settings.
    return settings == null ? MongoDbIngressSettings.defaultSettings() : settings;
  }

  @Override
  protected void stageReception() {
    // Settings must be loaded first, because the provision name and both timer delays below come
    // from them.
    loadSettings("mongoDbIngressConf");

    // The named provision must hold a MongoClient; any other value fails this cast.
    assignClient((MongoClient) ProvisionLoader
        .getProvision(ingressSettings.clientProvisionName())
        .value());

    pollTimer = scheduleWithFixedDelay(() -> pollTimer,
        ingressSettings.firstFetchDelayMillis(),ingressSettings.fetchIntervalMillis(), this::fetchAndIngest);
  }

}
