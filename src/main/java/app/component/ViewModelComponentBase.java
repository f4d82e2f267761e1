/*
 * Abstract base for view-model components, joining two library interfaces, with no members of its
 * own.
 */
package app.component;

public abstract class ViewModelComponentBase implements
    j9.d_2.a_2,
    m9.a_2 {
}
