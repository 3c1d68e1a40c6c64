// Stand-in for Swim's Value.
package swim.structure;

import java.util.Map;

public record Value(Object object) {

  public boolean isDefined() {
    return object != null;
  }

  public Value get(final String key) {
    return new Value(object instanceof Map<?, ?> map ? map.get(key) : null);
  }

  public String stringValue(final String orElse) {
    return object == null ? orElse : object.toString();
  }

  public long longValue(final long orElse) {
    // Non-numeric text throws here; Swim's Text returns orElse instead.
    return object == null ? orElse : Long.parseLong(object.toString());
  }

}
