/*
 * Opens a database file named posicao holding one table of the same name with three text columns,
 * created on first open.
 */
package br.com.selteren.flamboia.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PosicaoSQLHelper extends SQLiteOpenHelper {

	private static final String TABELA = "posicao";
	private static final int VERSAO = 1;
	
	public PosicaoSQLHelper(Context ctx) {
		super(ctx, TABELA, null, VERSAO);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		String ddl = "CREATE TABLE posicao(latitude text,longitude text,dt_cadastro text);";
		db.execSQL(ddl);
		
	}

	/**
	 * Left empty, so raising VERSAO would leave the existing table and its rows unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

}
