// Stand-in for Swim's Form.
package swim.structure;

public interface Form<T> {
  T cast(Value value);
}
