/*
 * A LinkedList of QueueItem entries under its own type name.
 */
package app.download;

import java.util.LinkedList;

public final class ValueQueue extends LinkedList<QueueItem> {}
