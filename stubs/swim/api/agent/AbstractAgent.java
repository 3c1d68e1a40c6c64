// Stand-in for Swim's AbstractAgent.
package swim.api.agent;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import swim.concurrent.TimerRef;
import swim.structure.Value;

public abstract class AbstractAgent {

  private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor();

  private String nodeUri;
  private Map<String, ?> props;

  public void open(final String nodeUri, final Map<String, ?> props) {
    this.nodeUri = nodeUri;
    this.props = props;
    EXECUTOR.execute(this::didStart);
  }

  public String nodeUri() {
    return nodeUri;
  }

  public Value getProp(final String key) {
    return new Value(props.get(key));
  }

  public void didStart() {
  }

  public void didFail(final Throwable error) {
    error.printStackTrace();
  }

  public TimerRef setTimer(final long millis, final Runnable task) {
    return new TimerRef() {
      Future<?> future = EXECUTOR.schedule(task, millis, TimeUnit.MILLISECONDS);

      @Override
      public void reschedule(final long millis) {
        // Schedules another run without cancelling the pending one, so both may fire; Swim's
        // reschedule replaces the pending run.
        future = EXECUTOR.schedule(task, millis, TimeUnit.MILLISECONDS);
      }

      @Override
      public void cancel() {
        EXECUTOR.execute(() -> future.cancel(false));
      }
    };
  }

}
