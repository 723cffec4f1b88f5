// Stand-in for Agera (com.google.android.agera), which no registry serves: only the members the project calls.
package com.google.android.agera;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public final class Repositories {
  private Repositories() {}

  /** A repository that keeps its value and updates its observers when the value changes. */
  public static <T> MutableRepository<T> mutableRepository(T initialValue) {
    return new Mutable<>(initialValue);
  }

  /** A reservoir: values are queued on accept and handed out in order by get(). */
  public static <T> Reservoir<T> reservoir() {
    return new Queue<>();
  }

  private static class Base {
    private final List<Updatable> updatables = new ArrayList<>();

    public synchronized void addUpdatable(Updatable updatable) {
      updatables.add(updatable);
    }

    public synchronized void removeUpdatable(Updatable updatable) {
      updatables.remove(updatable);
    }

    void dispatch() {
      List<Updatable> copy;
      synchronized (this) {
        copy = new ArrayList<>(updatables);
      }
      for (Updatable updatable : copy) {
        updatable.update();
      }
    }
  }

  private static final class Mutable<T> extends Base implements MutableRepository<T> {
    private T value;

    Mutable(T value) {
      this.value = value;
    }

    @Override
    public synchronized T get() {
      return value;
    }

    @Override
    public void accept(T newValue) {
      synchronized (this) {
        if (value == null ? newValue == null : value.equals(newValue)) {
          return;
        }
        value = newValue;
      }
      dispatch();
    }
  }

  private static final class Queue<T> extends Base implements Reservoir<T> {
    private final ArrayDeque<T> queue = new ArrayDeque<>();

    @Override
    public synchronized Result<T> get() {
      T next = queue.poll();
      return next == null ? Result.<T>absent() : Result.present(next);
    }

    @Override
    public void accept(T value) {
      synchronized (this) {
        queue.add(value);
      }
      dispatch();
    }
  }
}
