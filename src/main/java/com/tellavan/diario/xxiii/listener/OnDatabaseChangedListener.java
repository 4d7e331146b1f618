package com.tellavan.diario.xxiii.listener;

/**
 * Callbacks carry no arguments, so implementers must re-read the database to see what changed.
 */
public interface OnDatabaseChangedListener {

    //callback for when a new database entry is added.
    void onNewDatabaseEntryAdded();

    //callback for when a database entry is renamed.
    void onDatabaseEntryRenamed();
}
