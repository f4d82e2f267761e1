package app.login3;

import java.util.ArrayList;

public abstract class ListenerRegistry {

  /* Fields */
  public static final ArrayList registry = new ArrayList<>();
}
