/*
 * Integer identifiers for XML resources, each resolved by number through the app's resources.
 */
package com.bralero.identify;

public final class R$xml {
  public static final int backup_rules = 2132082688;

  public static final int data_extraction_rules = 2132082689;

  public static final int network_security_config = 2132082690;
}
