/*
 * Creates and versions the SQLite database behind PedidoModel. The database file and its single
 * table are both named pedidos, and VERSAO is the schema version stored with the file.
 * SQLiteOpenHelper calls onCreate when the file does not exist yet and onUpgrade when the stored
 * version is lower than VERSAO.
 */
package br.com.selteren.flamboia.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PedidoSQLHelper 	extends SQLiteOpenHelper{
	
	private static final String TABELA = "pedidos";
	private static final int VERSAO = 2;

    public PedidoSQLHelper(Context ctx) {
        // TABELA is passed as the database file name, so the file is also called pedidos.
        super(ctx, TABELA, null, VERSAO);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
       
    	// The columns declared here must match COLS and the keys used in PedidoModel; _id is the
    	// AUTOINCREMENT primary key that backs idAbatido.
    	String ddl = "CREATE TABLE pedidos(_id integer PRIMARY KEY AUTOINCREMENT,numCarga int,pedido\ttext,codCliente int,nomeCliente text,codEndereco int,tipoLograd text,logradouro text,num text,complemento text,cep text,bairro text,cidade text,estado text,telCliente text,codVendedor int,nomeVendedor text,dtChegada text,dtSaida text,latDestino text,longDestino text,situacao int,ordem int,dtCadastro text,mensagem text,latInicio text,longInicio text,latFim text,longFim text);";
    	   
        db.execSQL(ddl);
        
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int versaoAntiga, int novaVersao) {
    	
    	// Upgrading drops the table whatever versaoAntiga is, so every stored row is lost and then
    	// the table is created again empty.
    	db.execSQL("DROP TABLE IF EXISTS pedidos");
    	
    	// Same DDL as in onCreate, so a schema change must be made in both places.
    	String ddl = "CREATE TABLE pedidos(_id integer PRIMARY KEY AUTOINCREMENT,numCarga int,pedido\ttext,codCliente int,nomeCliente text,codEndereco int,tipoLograd text,logradouro text,num text,complemento text,cep text,bairro text,cidade text,estado text,telCliente text,codVendedor int,nomeVendedor text,dtChegada text,dtSaida text,latDestino text,longDestino text,situacao int,ordem int,dtCadastro text,mensagem text,latInicio text,longInicio text,latFim text,longFim text);";
    	
    	db.execSQL(ddl);
    	   
    }
    
}
