/*
 * Holds the singleton module used to create a service component.
 */
package app.component;

public final class ServiceComponentBuilder
{
  public final ServiceModule singletonImpl;

  public ServiceComponentBuilder(ServiceModule singletonImpl) {
    this.singletonImpl = singletonImpl;
  }
}
