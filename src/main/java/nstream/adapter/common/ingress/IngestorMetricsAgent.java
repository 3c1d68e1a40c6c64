/*
 * Gives ingest agents a common skeleton: on start the agent calls stageReception, and each
 * received value goes to ingest, with any exception handed to didFailIngest so the caller carries
 * on. Settings come from a subclass parser applied to a named agent property and stay in
 * ingressSettings for later calls.
 */
package nstream.adapter.common.ingress;

import java.util.function.Supplier;

import swim.api.agent.AbstractAgent;
import swim.concurrent.TimerRef;
import swim.structure.Value;

public abstract class IngestorMetricsAgent<S, V> extends AbstractAgent {

  protected S ingressSettings;

  protected abstract S parseIngressSettings(Value prop);

  protected abstract void stageReception();

  protected abstract void ingest(V value) throws Exception;

  public abstract void didFailIngest(V value, Exception exception);

  @Override
  public void didStart() {
    stageReception();
  }

  protected void loadSettings(final String propName) {
    ingressSettings = parseIngressSettings(getProp(propName));
  }

  protected void ingestOrContinue(final V value) {
    try {
      ingest(value);
    } catch (Exception e) {
      didFailIngest(value, e);
    }
  }

  protected TimerRef scheduleWithFixedDelay(final Supplier<TimerRef> timer, final long initialDelay,
      final long delay, final Runnable action) {
    return setTimer(initialDelay, () -> {
      action.run();
      // The timer comes from the supplier because the TimerRef only exists once setTimer returns.
      // The next run is set for delay ms after action finishes, and is never set if action throws.
      timer.get().reschedule(delay);
    });
  }

}
