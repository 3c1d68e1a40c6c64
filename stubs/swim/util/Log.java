// Stand-in for Swim's Log.
package swim.util;

public interface Log {
  void error(Object message);
}
