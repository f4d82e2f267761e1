/*
 * Maps each HttpLoggingInterceptor.Level ordinal to a switch case number: BODY maps to 1, and
 * every other level stays 0.
 */
package app.login;

import okhttp3.logging.HttpLoggingInterceptor;

// Switch table for HttpLoggingInterceptor.Level
public abstract class LogLevelSwitchMap {

  /* Fields */
  public static final int[] $SwitchMap$okhttp3$logging$HttpLoggingInterceptor$Level;

  static {
    int[] table = new int[HttpLoggingInterceptor.Level.values().length];
    try {
      // If BODY is missing at runtime, NoSuchFieldError is swallowed, so the table is still built
      // instead of class setup failing.
      table[HttpLoggingInterceptor.Level.BODY.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$okhttp3$logging$HttpLoggingInterceptor$Level = table;
  }
}
