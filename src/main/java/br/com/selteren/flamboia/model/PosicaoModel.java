/*
 * Appends, lists and clears rows of the posicao table, each holding a latitude, a longitude and
 * dt_cadastro text copied from a Posicao. Each method opens its own PosicaoSQLHelper database and
 * closes it before returning.
 */
package br.com.selteren.flamboia.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.flamboia.Posicao;

import java.util.ArrayList;
import java.util.List;

public class PosicaoModel{
	
	private static final String TABELA = "posicao";
	/**
	 * Projection for listaPosicao; the table has no id column, so identical rows cannot be told
	 * apart.
	 */
	private static final String COLS[] = {"latitude","longitude","dt_cadastro"};
	
	private PosicaoModel(){}
	
    public static void inserePosicao(Context ctx, Posicao p){
    	
    	PosicaoSQLHelper helper = new PosicaoSQLHelper(ctx);
    	SQLiteDatabase dataBase = helper.getWritableDatabase();
    	
    	ContentValues values = new ContentValues();
    	
    	values.put("latitude", p.getLatitude());
    	values.put("longitude", p.getLongitude());
    	values.put("dt_cadastro", p.getDtCadastro());
    	
    	dataBase.insert(TABELA, null, values);
    	dataBase.close();
    	
    }
    
 	public static List<Posicao> listaPosicao(Context ctx){

 		List<Posicao> lista = new ArrayList<Posicao>();
 		
 		PosicaoSQLHelper helper = new PosicaoSQLHelper(ctx);
 		SQLiteDatabase dataBase = helper.getWritableDatabase();
 		
 		// With no orderBy, SQLite does not guarantee the order of the returned rows; an empty
 		// table gives an empty list.
 		Cursor c = dataBase.query(TABELA, COLS, null, null, null, null, null);
 		
 		while (c.moveToNext()){
 			
 			Posicao p = new Posicao();
 			
 			p.setLatitude(c.getString(c.getColumnIndex("latitude")));
 			p.setLongitude(c.getString(c.getColumnIndex("longitude")));
 			p.setDtCadastro(c.getString(c.getColumnIndex("dt_cadastro")));
 			
 			lista.add(p);
 			
 		}
 		
 		c.close();
 		dataBase.close();
 		
 		return lista;
 		
 	}
 	
 	/**
 	 * Passing a null where clause deletes every row in the table.
 	 */
 	public static void deletaPosicao(Context ctx){
 		
 		PosicaoSQLHelper helper = new PosicaoSQLHelper(ctx);
 		SQLiteDatabase dataBase = helper.getWritableDatabase();
 		
 		dataBase.delete(TABELA, null, null);
 		
 		dataBase.close();
 		
 	}
	
}
