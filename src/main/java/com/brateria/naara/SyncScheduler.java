/*
 * Keeps a single-thread executor, an atomic started flag and two volatile millisecond timestamps
 * as static state, while warmUp accepts a Context and performs no work.
 */
package com.brateria.naara;

public abstract class SyncScheduler {
  private static final java.util.concurrent.ExecutorService executor =
      java.util.concurrent.Executors.newSingleThreadExecutor();
  private static final java.util.concurrent.atomic.AtomicBoolean started =
      new java.util.concurrent.atomic.AtomicBoolean(false);
  private static volatile long lastRunMillis = 0L;
  private static volatile long lastCheckMillis = 0L;

  public static void warmUp(android.content.Context context) {
  }
}
