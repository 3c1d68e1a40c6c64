// Stand-in for Swim's TimerRef.
package swim.concurrent;

public interface TimerRef {
  void reschedule(long millis);

  void cancel();
}
