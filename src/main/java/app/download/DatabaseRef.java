/*
 * Holds the DbLoader that a SessionInitTask later starts.
 */
package app.download;

public final class DatabaseRef implements DatabaseSource {
	public final DbLoader loader;

	public DatabaseRef(DbLoader loader) {
		this.loader = loader;
	}
}
