/*
 * Contract for producing one TitledCount asynchronously, delivered through a Play services Task.
 */
package app.model;

public interface ResultSource {
    com.google.android.gms.tasks.Task<TitledCount> load();
}
