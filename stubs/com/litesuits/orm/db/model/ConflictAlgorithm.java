// Stand-in for LiteOrm (com.litesuits.orm) ConflictAlgorithm: Replace overwrites the row with the same key.
package com.litesuits.orm.db.model;

public enum ConflictAlgorithm { Replace }
