/*
 * Maps Pedido objects to and from rows of the pedidos table that PedidoSQLHelper creates. Each
 * static method builds its own helper, opens the database, runs one query, insert, update or
 * delete, and closes the database before returning, so no connection is kept between calls. The
 * reads share the COLS projection and copy each column into a Pedido through its setters, while
 * the writes fill a ContentValues with the same column names. Rows are found by _id (kept in
 * Pedido as idAbatido), by the numCarga and pedido pair, by pedido alone, or by ordem. The
 * situacao column splits rows into those below 100, which listaPedidosAbertos returns, and those
 * equal to 100, which deletarPedidosFinalizados removes.
 */
package br.com.selteren.flamboia.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.flamboia.Pedido;

import java.util.ArrayList;

public class PedidoModel{
	
	/**
	 * Table name passed to every query, insert, update and delete below; it must match the table
	 * that PedidoSQLHelper creates.
	 */
	private static final String TABELA = "pedidos";
	/**
	 * Projection used by every read, holding all 29 columns of the table. Values are read back by
	 * name through getColumnIndex, so the order here does not matter, but any name read below that
	 * is absent from this array gives index -1 and the getter fails.
	 */
	private static final String COLS[] = {"_id","numCarga","pedido","codCliente","nomeCliente","codEndereco",
    		"tipoLograd","logradouro","num","complemento","cep","bairro","cidade","estado","telCliente","codVendedor",
    		"nomeVendedor","dtChegada","dtSaida","latDestino","longDestino","situacao","ordem","dtCadastro","mensagem",
    		"latInicio","longInicio","latFim","longFim"};
	
	/**
	 * Private constructor, because the class offers only static methods and is never instantiated.
	 */
	private PedidoModel(){}
	
	/**
	 * Returns every row as a new Pedido, sorted by ordem, or an empty list when the table has no
	 * rows.
	 */
	public static ArrayList<Pedido> listaPedido(Context ctx){
		
		ArrayList<Pedido> alPedido = new ArrayList<Pedido>();
		
		PedidoSQLHelper helper = new PedidoSQLHelper(ctx);
		SQLiteDatabase bd = helper.getReadableDatabase();
		
		// Passing "ordem" as orderBy sorts ascending, so ordem 1 comes before ordem 2; rows that
		// share an ordem come back in no guaranteed order.
		Cursor c = bd.query(TABELA, COLS, null, null, null, null, "ordem");
		
		// The cursor starts before the first row, so moveToNext visits each row exactly once and
		// the body never runs on an empty result.
		while (c.moveToNext()){
		
			Pedido pedido = new Pedido();
			
			// The row's _id is stored as idAbatido; atualizarPedido and deletarPedido later use
			// that value to find this same row, so it must survive until the Pedido is written
			// back.
			pedido.setIdAbatido(c.getInt(c.getColumnIndex("_id")));
			pedido.setNumCarga(c.getInt(c.getColumnIndex("numCarga")));
            pedido.setPedido(c.getString(c.getColumnIndex("pedido")));
            
            pedido.setCodCliente(c.getInt(c.getColumnIndex("codCliente")));
			pedido.setNomeCliente(c.getString(c.getColumnIndex("nomeCliente")));
            
            pedido.setCodEndereco(c.getInt(c.getColumnIndex("codEndereco")));
            pedido.setTipoLograd(c.getString(c.getColumnIndex("tipoLograd")));
            pedido.setLogradouro(c.getString(c.getColumnIndex("logradouro")));
            pedido.setNum(c.getString(c.getColumnIndex("num")));
            pedido.setComplemento(c.getString(c.getColumnIndex("complemento")));
            pedido.setCep(c.getString(c.getColumnIndex("cep")));
            pedido.setBairro(c.getString(c.getColumnIndex("bairro")));
            pedido.setCidade(c.getString(c.getColumnIndex("cidade")));
            pedido.setEstado(c.getString(c.getColumnIndex("estado")));
            
            pedido.setTelCliente(c.getString(c.getColumnIndex("telCliente")));
            pedido.setCodVendedor(c.getInt(c.getColumnIndex("codVendedor")));
            pedido.setNomeVendedor(c.getString(c.getColumnIndex("nomeVendedor")));
            
            pedido.setDtChegada(c.getString(c.getColumnIndex("dtChegada")));
            pedido.setDtSaida(c.getString(c.getColumnIndex("dtSaida")));
            
            pedido.setLatDestino(c.getString(c.getColumnIndex("latDestino")));
            pedido.setLongDestino(c.getString(c.getColumnIndex("longDestino")));
            
            pedido.setSituacao(c.getInt(c.getColumnIndex("situacao")));
            
            pedido.setOrdem(c.getInt(c.getColumnIndex("ordem")));
            
            pedido.setMensagem(c.getString(c.getColumnIndex("mensagem")));
			
			pedido.setLatInicio(c.getString(c.getColumnIndex("latInicio")));
			pedido.setLongInicio(c.getString(c.getColumnIndex("longInicio")));
			pedido.setLatFim(c.getString(c.getColumnIndex("latFim")));
			pedido.setLongFim(c.getString(c.getColumnIndex("longFim")));
			
			alPedido.add(pedido);
			
		};
		
		// The cursor is closed before the database that produced it.
		c.close();
		bd.close();
		
		return alPedido;
		
	}
	
	/**
	 * Same mapping and sort as listaPedido, but only rows whose situacao is below 100 are
	 * returned; a row at 99 is included and one at 100 is left out.
	 */
	public static ArrayList<Pedido> listaPedidosAbertos(Context ctx){
		
		ArrayList<Pedido> alPedido = new ArrayList<Pedido>();
		
		PedidoSQLHelper helper = new PedidoSQLHelper(ctx);
		SQLiteDatabase bd = helper.getReadableDatabase();
		
		// This filter is the only difference from listaPedido. A row with situacao above 100 is
		// skipped here and is also left in place by deletarPedidosFinalizados, which matches
		// exactly 100.
		Cursor c = bd.query(TABELA, COLS, "situacao < 100", null, null, null, "ordem");
		
		while (c.moveToNext()){
		
			Pedido pedido = new Pedido();
			
			pedido.setIdAbatido(c.getInt(c.getColumnIndex("_id")));
			pedido.setNumCarga(c.getInt(c.getColumnIndex("numCarga")));
            pedido.setPedido(c.getString(c.getColumnIndex("pedido")));
            
            pedido.setCodCliente(c.getInt(c.getColumnIndex("codCliente")));
			pedido.setNomeCliente(c.getString(c.getColumnIndex("nomeCliente")));
            
            pedido.setCodEndereco(c.getInt(c.getColumnIndex("codEndereco")));
            pedido.setTipoLograd(c.getString(c.getColumnIndex("tipoLograd")));
            pedido.setLogradouro(c.getString(c.getColumnIndex("logradouro")));
            pedido.setNum(c.getString(c.getColumnIndex("num")));
            pedido.setComplemento(c.getString(c.getColumnIndex("complemento")));
            pedido.setCep(c.getString(c.getColumnIndex("cep")));
            pedido.setBairro(c.getString(c.getColumnIndex("bairro")));
            pedido.setCidade(c.getString(c.getColumnIndex("cidade")));
            pedido.setEstado(c.getString(c.getColumnIndex("estado")));
            
            pedido.setTelCliente(c.getString(c.getColumnIndex("telCliente")));
            pedido.setCodVendedor(c.getInt(c.getColumnIndex("codVendedor")));
            pedido.setNomeVendedor(c.getString(c.getColumnIndex("nomeVendedor")));
            
            pedido.setDtChegada(c.getString(c.getColumnIndex("dtChegada")));
            pedido.setDtSaida(c.getString(c.getColumnIndex("dtSaida")));
            
            pedido.setLatDestino(c.getString(c.getColumnIndex("latDestino")));
            pedido.setLongDestino(c.getString(c.getColumnIndex("longDestino")));
            
            pedido.setSituacao(c.getInt(c.getColumnIndex("situacao")));
            
            pedido.setOrdem(c.getInt(c.getColumnIndex("ordem")));
            
            pedido.setMensagem(c.getString(c.getColumnIndex("mensagem")));
			
			pedido.setLatInicio(c.getString(c.getColumnIndex("latInicio")));
			pedido.setLongInicio(c.getString(c.getColumnIndex("longInicio")));
			pedido.setLatFim(c.getString(c.getColumnIndex("latFim")));
			pedido.setLongFim(c.getString(c.getColumnIndex("longFim")));
	
			alPedido.add(pedido);
			
		};
		
		c.close();
		bd.close();
		
		return alPedido;
		
	}
	
	/**
	 * Looks up the row matching both the numCarga and the pedido of p; no other field of p is
	 * read. Returns null when nothing matches, and when several rows match the loop overwrites the
	 * result, so the last row wins.
	 */
	public static Pedido getPedido(Context ctx, Pedido p){
		
		Pedido pedido = null;
		
		PedidoSQLHelper helper = new PedidoSQLHelper(ctx);
		SQLiteDatabase bd = helper.getReadableDatabase();
		
		// numCarga is an int and is written straight into the SQL, while pedido is bound as an
		// argument. For example, numCarga 7 and pedido "A1" give the clause "numCarga = 7 AND
		// pedido = ?" with "A1" bound.
		Cursor c = bd.query(TABELA, COLS, "numCarga = " + p.getNumCarga() + " AND pedido = ?", new String[]{String.valueOf(p.getPedido())}, null, null, null);
		
		while (c.moveToNext()){
		
			pedido = new Pedido();
			
			pedido.setIdAbatido(c.getInt(c.getColumnIndex("_id")));
			pedido.setNumCarga(c.getInt(c.getColumnIndex("numCarga")));
            pedido.setPedido(c.getString(c.getColumnIndex("pedido")));
            
            pedido.setCodCliente(c.getInt(c.getColumnIndex("codCliente")));
			pedido.setNomeCliente(c.getString(c.getColumnIndex("nomeCliente")));
            
            pedido.setCodEndereco(c.getInt(c.getColumnIndex("codEndereco")));
            pedido.setTipoLograd(c.getString(c.getColumnIndex("tipoLograd")));
            pedido.setLogradouro(c.getString(c.getColumnIndex("logradouro")));
            pedido.setNum(c.getString(c.getColumnIndex("num")));
            pedido.setComplemento(c.getString(c.getColumnIndex("complemento")));
            pedido.setCep(c.getString(c.getColumnIndex("cep")));
            pedido.setBairro(c.getString(c.getColumnIndex("bairro")));
            pedido.setCidade(c.getString(c.getColumnIndex("cidade")));
            pedido.setEstado(c.getString(c.getColumnIndex("estado")));
            
            pedido.setTelCliente(c.getString(c.getColumnIndex("telCliente")));
            pedido.setCodVendedor(c.getInt(c.getColumnIndex("codVendedor")));
            pedido.setNomeVendedor(c.getString(c.getColumnIndex("nomeVendedor")));
            
            pedido.setDtChegada(c.getString(c.getColumnIndex("dtChegada")));
            pedido.setDtSaida(c.getString(c.getColumnIndex("dtSaida")));
            
            pedido.setLatDestino(c.getString(c.getColumnIndex("latDestino")));
            pedido.setLongDestino(c.getString(c.getColumnIndex("longDestino")));
            
            pedido.setSituacao(c.getInt(c.getColumnIndex("situacao")));
            
            pedido.setOrdem(c.getInt(c.getColumnIndex("ordem")));
            
            // Unlike the two list methods, this reader also copies dtCadastro.
            pedido.setDtCadastro(c.getString(c.getColumnIndex("dtCadastro")));
			
			pedido.setMensagem(c.getString(c.getColumnIndex("mensagem")));
			
			pedido.setLatInicio(c.getString(c.getColumnIndex("latInicio")));
			pedido.setLongInicio(c.getString(c.getColumnIndex("longInicio")));
			pedido.setLatFim(c.getString(c.getColumnIndex("latFim")));
			pedido.setLongFim(c.getString(c.getColumnIndex("longFim")));
				
		};
		
		c.close();
		bd.close();
		
		// Still null if the cursor had no rows, so callers must check for null before using the
		// result.
		return pedido;
		
	}
	
	/**
	 * Looks up the row with the given ordem using the same mapping as getPedido. It returns null
	 * when no row has that ordem and the last row read when several do.
	 */
	public static Pedido getPedidoOrdem(Context ctx, int ordem){
		
		Pedido pedido = null;
		
		PedidoSQLHelper helper = new PedidoSQLHelper(ctx);
		SQLiteDatabase bd = helper.getReadableDatabase();
		
		// ordem is an int, so the clause becomes plain text such as "ordem = 3".
		Cursor c = bd.query(TABELA, COLS, "ordem = " + ordem, null, null, null, null);
		
		while (c.moveToNext()){
		
			pedido = new Pedido();
			
			pedido.setIdAbatido(c.getInt(c.getColumnIndex("_id")));
			pedido.setNumCarga(c.getInt(c.getColumnIndex("numCarga")));
            pedido.setPedido(c.getString(c.getColumnIndex("pedido")));
            
            pedido.setCodCliente(c.getInt(c.getColumnIndex("codCliente")));
			pedido.setNomeCliente(c.getString(c.getColumnIndex("nomeCliente")));
            
            pedido.setCodEndereco(c.getInt(c.getColumnIndex("codEndereco")));
            pedido.setTipoLograd(c.getString(c.getColumnIndex("tipoLograd")));
            pedido.setLogradouro(c.getString(c.getColumnIndex("logradouro")));
            pedido.setNum(c.getString(c.getColumnIndex("num")));
            pedido.setComplemento(c.getString(c.getColumnIndex("complemento")));
            pedido.setCep(c.getString(c.getColumnIndex("cep")));
            pedido.setBairro(c.getString(c.getColumnIndex("bairro")));
            pedido.setCidade(c.getString(c.getColumnIndex("cidade")));
            pedido.setEstado(c.getString(c.getColumnIndex("estado")));
            
            pedido.setTelCliente(c.getString(c.getColumnIndex("telCliente")));
            pedido.setCodVendedor(c.getInt(c.getColumnIndex("codVendedor")));
            pedido.setNomeVendedor(c.getString(c.getColumnIndex("nomeVendedor")));
            
            pedido.setDtChegada(c.getString(c.getColumnIndex("dtChegada")));
            pedido.setDtSaida(c.getString(c.getColumnIndex("dtSaida")));
            
            pedido.setLatDestino(c.getString(c.getColumnIndex("latDestino")));
            pedido.setLongDestino(c.getString(c.getColumnIndex("longDestino")));
            
            pedido.setSituacao(c.getInt(c.getColumnIndex("situacao")));
            
            pedido.setOrdem(c.getInt(c.getColumnIndex("ordem")));
            
            pedido.setDtCadastro(c.getString(c.getColumnIndex("dtCadastro")));
            
            pedido.setMensagem(c.getString(c.getColumnIndex("mensagem")));
			
			pedido.setLatInicio(c.getString(c.getColumnIndex("latInicio")));
			pedido.setLongInicio(c.getString(c.getColumnIndex("longInicio")));
			pedido.setLatFim(c.getString(c.getColumnIndex("latFim")));
			pedido.setLongFim(c.getString(c.getColumnIndex("longFim")));
			
		};
		
		c.close();
		bd.close();
		
		return pedido;
		
	}
	
    /**
     * Adds a new row built from every field of pedido except idAbatido. The _id column is left out
     * so SQLite assigns it through AUTOINCREMENT. The row id that insert returns is discarded, so
     * the caller's Pedido keeps its old idAbatido; read the row back with getPedido to learn the
     * new id.
     */
    public static void inserePedido(Context ctx, Pedido pedido){
    	
    	PedidoSQLHelper helper = new PedidoSQLHelper(ctx);
    	SQLiteDatabase bd = helper.getWritableDatabase();
    	
    	ContentValues values = new ContentValues();
    	
    	values.put("numCarga", pedido.getNumCarga());
    	values.put("pedido", pedido.getPedido());
    	
    	values.put("codCliente", pedido.getCodCliente());
    	values.put("nomeCliente", pedido.getNomeCliente());
    	
    	values.put("codEndereco", pedido.getCodEndereco());
    	values.put("tipoLograd", pedido.getTipoLograd());
    	values.put("logradouro", pedido.getLogradouro());
    	values.put("num", pedido.getNum());
    	values.put("complemento", pedido.getComplemento());
    	values.put("cep", pedido.getCep());
    	values.put("bairro", pedido.getBairro());
    	values.put("cidade", pedido.getCidade());
    	values.put("estado", pedido.getEstado());
    	
    	values.put("telCliente", pedido.getTelCliente());
    	values.put("codVendedor", pedido.getCodVendedor());
    	values.put("nomeVendedor", pedido.getNomeVendedor());
    	
    	values.put("dtChegada", pedido.getDtChegada());
    	values.put("dtSaida", pedido.getDtSaida());
    	
    	values.put("latDestino", pedido.getLatDestino());
    	values.put("longDestino", pedido.getLongDestino());
    	
    	values.put("situacao", pedido.getSituacao());
    	
    	values.put("ordem", pedido.getOrdem());
    	
    	values.put("dtCadastro", pedido.getDtCadastro());
    	
    	values.put("mensagem", pedido.getMensagem());
    	
		values.put("latInicio", pedido.getLatInicio());
    	values.put("longInicio", pedido.getLongInicio());
    	// SQLite matches column names without regard to case, so the keys latfim and longfim fill
    	// the latFim and longFim columns.
    	values.put("latfim", pedido.getLatFim());
    	values.put("longfim", pedido.getLongFim());
    	
    	// The Android insert reports a failure by returning -1 instead of throwing, and that
    	// return value is not checked here.
    	bd.insert(TABELA, null, values);
    	
    	bd.close();
    	
    }
    
    /**
     * Rewrites every column except _id in the row whose _id equals pedido's idAbatido. The Pedido
     * should come from one of the reads above so that idAbatido holds a real row id; when no row
     * has that id, nothing changes.
     */
    public static void atualizarPedido(Context ctx, Pedido pedido){
    	
    	PedidoSQLHelper helper = new PedidoSQLHelper(ctx);
    	SQLiteDatabase bd = helper.getWritableDatabase();
    	
    	ContentValues values = new ContentValues();
    	
    	values.put("numCarga", pedido.getNumCarga());
    	values.put("pedido", pedido.getPedido());
    	
    	values.put("codCliente", pedido.getCodCliente());
    	values.put("nomeCliente", pedido.getNomeCliente());
    	
    	values.put("codEndereco", pedido.getCodEndereco());
    	values.put("tipoLograd", pedido.getTipoLograd());
    	values.put("logradouro", pedido.getLogradouro());
    	values.put("num", pedido.getNum());
    	values.put("complemento", pedido.getComplemento());
    	values.put("cep", pedido.getCep());
    	values.put("bairro", pedido.getBairro());
    	values.put("cidade", pedido.getCidade());
    	values.put("estado", pedido.getEstado());
    	
    	values.put("telCliente", pedido.getTelCliente());
    	values.put("codVendedor", pedido.getCodVendedor());
    	values.put("nomeVendedor", pedido.getNomeVendedor());
    	
    	values.put("dtChegada", pedido.getDtChegada());
    	values.put("dtSaida", pedido.getDtSaida());
    	
    	values.put("latDestino", pedido.getLatDestino());
    	values.put("longDestino", pedido.getLongDestino());
		    	
    	values.put("situacao", pedido.getSituacao());
    	
    	values.put("ordem", pedido.getOrdem());
    	
    	values.put("dtCadastro", pedido.getDtCadastro());
    	
    	values.put("mensagem", pedido.getMensagem());
    	
		values.put("latInicio", pedido.getLatInicio());
    	values.put("longInicio", pedido.getLongInicio());
    	values.put("latfim", pedido.getLatFim());
    	values.put("longfim", pedido.getLongFim());

    	// idAbatido is an int concatenated into the clause, e.g. "_id = 12".
    	bd.update(TABELA, values, "_id = " + pedido.getIdAbatido(), null);
    	
    	bd.close();
    	
    }
    
    /**
     * Changes only the mensagem column. It matches by pedido alone, so every row with that pedido
     * value gets the message, whatever its numCarga.
     */
    public static void atualizarPedidoMensagem(Context ctx, Pedido pedido){
    	
    	PedidoSQLHelper helper = new PedidoSQLHelper(ctx);
    	SQLiteDatabase bd = helper.getWritableDatabase();
    	
    	ContentValues values = new ContentValues();
    	
    	values.put("mensagem", pedido.getMensagem());
		
    	bd.update(TABELA, values, "pedido = ?", new String[]{String.valueOf(pedido.getPedido())});
    	
    	bd.close();
    	
    }
    
    /**
     * Changes only the ordem column, which the list methods sort by. Like atualizarPedidoMensagem,
     * it matches on pedido alone, so every row sharing that pedido gets the same ordem.
     */
    public static void atualizarPedidoOrdem(Context ctx, Pedido pedido){
    	
    	PedidoSQLHelper helper = new PedidoSQLHelper(ctx);
    	SQLiteDatabase bd = helper.getWritableDatabase();
    	
    	ContentValues values = new ContentValues();
    	
    	values.put("ordem", pedido.getOrdem());
		
    	bd.update(TABELA, values, "pedido = ?", new String[]{String.valueOf(pedido.getPedido())});
    	
    	bd.close();
    	
    }
    
    /**
     * Removes the single row whose _id equals pedido's idAbatido; no other field of pedido is
     * used.
     */
    public static void deletarPedido(Context ctx, Pedido pedido){
    	
    	PedidoSQLHelper helper = new PedidoSQLHelper(ctx);
    	SQLiteDatabase bd = helper.getWritableDatabase();
    	
    	bd.delete(TABELA, "_id = " + pedido.getIdAbatido(), null);

    	bd.close();
    	
    }
    
    /**
     * Removes the rows matching the numCarga and pedido pair, using the same clause shape as
     * getPedido, with numCarga written into the SQL and pedido bound as an argument.
     */
    public static void deletarPedidoExcluido(Context ctx, int numCarga, String pedido){
    	
    	PedidoSQLHelper helper = new PedidoSQLHelper(ctx);
    	SQLiteDatabase bd = helper.getWritableDatabase();
    	
    	bd.delete(TABELA, "numCarga = " + numCarga + " AND pedido = ?", new String[]{String.valueOf(pedido)});

    	bd.close();
    	
    }
    
    /**
     * Removes every row whose situacao is exactly 100, which are the rows that listaPedidosAbertos
     * never returns.
     */
    public static void deletarPedidosFinalizados(Context ctx){
    	
    	PedidoSQLHelper helper = new PedidoSQLHelper(ctx);
    	SQLiteDatabase bd = helper.getWritableDatabase();
    	
    	bd.delete(TABELA, "situacao = 100", null);

    	bd.close();
    	
    }
 	
}
