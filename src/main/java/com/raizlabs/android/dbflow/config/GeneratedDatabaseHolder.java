package com.raizlabs.android.dbflow.config;

/**
 * The app's database registry, loaded by FlowManager.init: it creates the mazii database
 * definition, which files each model under it.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

  public GeneratedDatabaseHolder() {
    new DataBaseHelpermazii_Database(this);
  }
}
