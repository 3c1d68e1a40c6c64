/*
 * Exercises a MongoDB ingesting agent against an in-memory server. main registers a
 * ClientProvision named mongoDbClient from the system properties and opens an agent that prints
 * each document of example.docs as JSON. The test points connectionString at the server, runs main
 * and inserts two documents through the registered client. It then opens a second agent that
 * queues each document's _id and expects 1, then 2.
 */
package nstream.adapter.mongodb;

import com.mongodb.client.FindIterable;
import com.mongodb.client.MongoClient;

import de.bwaldvogel.mongo.InMemoryMongoServer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import nstream.adapter.common.provision.ProvisionLoader;

import org.bson.Document;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MongoDbIngestingAgentTest {

  static class ExampleAgent extends MongoDbIngestingAgent {

    @Override
    protected FindIterable<Document> find() {
      return client.getDatabase("example").getCollection("docs").find();
    }

    @Override
    protected void ingest(final Document document) {
      System.out.println(document.toJson());
    }

  }

  /** The README's example. */
  public static void main(final String[] args) {
    ProvisionLoader.loadProvision("mongoDbClient", new ClientProvision(), System.err::println,
        System.getProperties());
    new ExampleAgent().open("/example", Map.of("mongoDbIngressConf", System.getProperties()));
  }

  @Test
  public void ingestsEachDocument() throws Exception {
    // This must be set before main runs, because main hands System.getProperties() to the
    // provision.
    System.setProperty("connectionString", new InMemoryMongoServer().bindAndGetConnectionString());
    main(new String[0]);
    ((MongoClient) ProvisionLoader.getProvision("mongoDbClient").value())
        .getDatabase("example").getCollection("docs")
        .insertMany(List.of(new Document("_id", 1), new Document("_id", 2)));
    final var ids = new LinkedBlockingQueue<Object>();
    new ExampleAgent() {
      @Override
      protected void ingest(final Document document) {
        ids.add(document.get("_id"));
      }
    }.open("/test", Map.of());
    // poll gives null if no id arrives within five seconds, which fails the check. The two polls
    // also require the ids in order, 1 before 2.
    assertEquals(1, ids.poll(5, TimeUnit.SECONDS));
    assertEquals(2, ids.poll(5, TimeUnit.SECONDS));
  }

}
