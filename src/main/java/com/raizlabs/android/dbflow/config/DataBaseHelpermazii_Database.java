/*
 * Registers thirteen model classes with a DBFlow database definition and supplies that database's
 * fixed settings. The constructor first binds each model class to this definition in the shared
 * DatabaseHolder, then, for each model, records the class, maps its SQL table name to it and
 * builds its adapter from the same holder. The overriding methods tell the framework to open the
 * database through FlowSQLiteOpenHelper at version 1, not in memory, with foreign keys, backup and
 * consistency checks all turned off.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.database.FlowSQLiteOpenHelper;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

import eup.mobi.rikaikun.models.example.Example;
import eup.mobi.rikaikun.models.example.ExampleWord;
import eup.mobi.rikaikun.models.example.ExampleWord_Adapter;
import eup.mobi.rikaikun.models.example.Example_Adapter;
import eup.mobi.rikaikun.models.flashcard.KanjiKnown;
import eup.mobi.rikaikun.models.flashcard.KanjiKnown_Adapter;
import eup.mobi.rikaikun.models.history.History;
import eup.mobi.rikaikun.models.history.HistoryQuery;
import eup.mobi.rikaikun.models.history.HistoryQuery_Adapter;
import eup.mobi.rikaikun.models.history.History_Adapter;
import eup.mobi.rikaikun.models.kanji.Component;
import eup.mobi.rikaikun.models.kanji.Component_Adapter;
import eup.mobi.rikaikun.models.kanji.Kanji;
import eup.mobi.rikaikun.models.kanji.Kanji_Adapter;
import eup.mobi.rikaikun.models.kanji.Nanori;
import eup.mobi.rikaikun.models.kanji.Nanori_Adapter;
import eup.mobi.rikaikun.models.tag.Tag;
import eup.mobi.rikaikun.models.tag.TagContent;
import eup.mobi.rikaikun.models.tag.TagContent_Adapter;
import eup.mobi.rikaikun.models.tag.Tag_Adapter;
import eup.mobi.rikaikun.models.word.Compound;
import eup.mobi.rikaikun.models.word.Compound_Adapter;
import eup.mobi.rikaikun.models.word.ConjugationTag;
import eup.mobi.rikaikun.models.word.ConjugationTag_Adapter;
import eup.mobi.rikaikun.models.word.Word;
import eup.mobi.rikaikun.models.word.Word_Adapter;

/**
 * Database definition for the database: <b>mazii</b>
 */
public final class DataBaseHelpermazii_Database extends BaseDatabaseDefinition {

  /**
   * Each putDatabaseForTable call makes a holder lookup by model class resolve to this definition,
   * so a model missing here has no database even if it gets an adapter below.
   */
  public DataBaseHelpermazii_Database(DatabaseHolder holder) {
    holder.putDatabaseForTable(Kanji.class, this);
    holder.putDatabaseForTable(Example.class, this);
    holder.putDatabaseForTable(ExampleWord.class, this);
    holder.putDatabaseForTable(HistoryQuery.class, this);
    holder.putDatabaseForTable(Tag.class, this);
    holder.putDatabaseForTable(Word.class, this);
    holder.putDatabaseForTable(TagContent.class, this);
    holder.putDatabaseForTable(Component.class, this);
    holder.putDatabaseForTable(KanjiKnown.class, this);
    holder.putDatabaseForTable(Nanori.class, this);
    holder.putDatabaseForTable(ConjugationTag.class, this);
    holder.putDatabaseForTable(History.class, this);
    holder.putDatabaseForTable(Compound.class, this);

    // Each model takes three steps in the same order: add it to the model list, map its table
    // name, create its adapter. Skipping one leaves lookups by class, by name or for reading and
    // writing rows unable to find that model.
    models.add(Kanji.class);
    // Table names need not match class names: Kanji reads the "character" table, and further down
    // Word uses "entry_sum", Component uses "radicals" and Compound uses "common_compounds". A
    // lookup by name resolves only through these exact strings.
    modelTableNames.put("character", Kanji.class);
    modelAdapters.put(Kanji.class, new Kanji_Adapter(holder));

    models.add(Example.class);
    modelTableNames.put("example", Example.class);
    modelAdapters.put(Example.class, new Example_Adapter(holder));

    models.add(ExampleWord.class);
    modelTableNames.put("exampleword", ExampleWord.class);
    modelAdapters.put(ExampleWord.class, new ExampleWord_Adapter(holder));

    models.add(HistoryQuery.class);
    modelTableNames.put("history_query", HistoryQuery.class);
    modelAdapters.put(HistoryQuery.class, new HistoryQuery_Adapter(holder));

    models.add(Tag.class);
    modelTableNames.put("tag", Tag.class);
    modelAdapters.put(Tag.class, new Tag_Adapter(holder));

    models.add(Word.class);
    modelTableNames.put("entry_sum", Word.class);
    modelAdapters.put(Word.class, new Word_Adapter(holder));

    models.add(TagContent.class);
    modelTableNames.put("tag_content", TagContent.class);
    modelAdapters.put(TagContent.class, new TagContent_Adapter(holder));

    models.add(Component.class);
    modelTableNames.put("radicals", Component.class);
    modelAdapters.put(Component.class, new Component_Adapter(holder));

    models.add(KanjiKnown.class);
    modelTableNames.put("kanji_known", KanjiKnown.class);
    modelAdapters.put(KanjiKnown.class, new KanjiKnown_Adapter(holder));

    models.add(Nanori.class);
    modelTableNames.put("nanori", Nanori.class);
    modelAdapters.put(Nanori.class, new Nanori_Adapter(holder));

    models.add(ConjugationTag.class);
    modelTableNames.put("conjugation_tag", ConjugationTag.class);
    modelAdapters.put(ConjugationTag.class, new ConjugationTag_Adapter(holder));

    models.add(History.class);
    modelTableNames.put("history", History.class);
    modelAdapters.put(History.class, new History_Adapter(holder));

    models.add(Compound.class);
    modelTableNames.put("common_compounds", Compound.class);
    modelAdapters.put(Compound.class, new Compound_Adapter(holder));
  }

  /**
   * Passes the inherited internalHelperListener so the helper can report its open and create
   * events back through the base definition.
   */
  @Override
  public final OpenHelper createHelper() {
    return new FlowSQLiteOpenHelper(this, internalHelperListener);
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  /**
   * The open helper compares this number with the version stored in the database file, so raising
   * it is what triggers an upgrade.
   */
  @Override
  public final int getDatabaseVersion() {
    return 1;
  }

  /**
   * The file name the database is opened under; renaming it points the helper at a different file.
   */
  @Override
  public final String getDatabaseName() {
    return "mazii";
  }
}
