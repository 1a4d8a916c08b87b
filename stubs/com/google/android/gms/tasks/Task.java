// Stand-in for Google Play services' task (Play services are not in this build).
package com.google.android.gms.tasks;

public abstract class Task<T> {
}
