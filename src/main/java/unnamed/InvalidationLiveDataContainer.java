/*
 * Holds a RoomDatabase and a set of androidx.lifecycle.o objects kept by reference identity.
 * create passes the database, this container, the transaction flag, the compute callable and the
 * table names to a new androidx.room.f and returns it. The set changes only through addLiveData
 * and removeLiveData, not through create.
 */
package unnamed;

import androidx.room.RoomDatabase;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.Callable;

public final class InvalidationLiveDataContainer {
    public final RoomDatabase database;
    public final Set<androidx.lifecycle.o> observers;

    public InvalidationLiveDataContainer(RoomDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        this.database = database;
        // Because the set is backed by IdentityHashMap, membership uses == rather than equals: one
        // instance is stored only once, but distinct objects that are equal are each kept.
        Set<androidx.lifecycle.o> newSetFromMap = Collections.newSetFromMap(new IdentityHashMap());
        Intrinsics.checkNotNullExpressionValue(newSetFromMap, "newSetFromMap(IdentityHashMap())");
        this.observers = newSetFromMap;
    }

    public final <T> androidx.lifecycle.o create(String[] tableNames, boolean inTransaction, Callable<T> computeFunction) {
        Intrinsics.checkNotNullParameter(tableNames, "tableNames");
        Intrinsics.checkNotNullParameter(computeFunction, "computeFunction");
        return new androidx.room.f(this.database, this, inTransaction, computeFunction, tableNames);
    }

    public final void addLiveData(androidx.lifecycle.o liveData) {
        Intrinsics.checkNotNullParameter(liveData, "liveData");
        this.observers.add(liveData);
    }

    public final void removeLiveData(androidx.lifecycle.o liveData) {
        Intrinsics.checkNotNullParameter(liveData, "liveData");
        this.observers.remove(liveData);
    }
}
