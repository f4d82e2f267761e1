package androidx.fragment;

/**
 * Static final int constants are compile-time constants, so referencing code copies these values
 * in when compiled.
 */
public final class R$id {
  public static final int fragment_container_view_tag = 2131231071;
  
  public static final int special_effects_controller_view_tag = 2131231439;
  
  public static final int visible_removing_fragment_view_tag = 2131231599;
}
