/*
 * Shows the locally stored open orders and keeps them in step with the server in two chained
 * background steps. PedidosTask posts the phone number, receives the orders for that number and
 * inserts new ones or updates existing ones in PedidoModel. When it finishes, every locally stored
 * order is serialized to JSON and sent by SyncPedidoTask. The reply lists orders to delete
 * locally; when it confirms, finished orders are also deleted. The list is then rebuilt, and if a
 * new order came in and no order sequence has been sent, the ordering screen opens once the
 * message dialog is closed.
 */
package br.com.selteren.flamboia;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import br.com.selteren.flamboia.model.PedidoModel;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListaPedidos extends ListActivity {

	/**
	 * Menu item ids checked in onOptionsItemSelected: sync reruns the whole download and upload
	 * chain, order opens ListaPedidosOrdem, message shows the last stored order message.
	 */
	private static final int ITEM_SYNC = 0;
	private static final int ITEM_ORDEM = 1;
	private static final int ITEM_MENSAGEM = 2;

	/**
	 * Holds the message of the last order serialized in PedidosTask.onPostExecute; it stays null
	 * until the first upload that has at least one order.
	 */
	private String mensagem;

	private String numCel;

	private String dataHoje;

	/**
	 * Either the ddMMyyyy date saved by ListaPedidosOrdem or "1" after a new order is inserted;
	 * "1" can never equal today's ddMMyyyy number, so it forces the ordering screen.
	 */
	private String data;

	/**
	 * Null means the order sequence has not been confirmed by the server; ListaPedidosOrdem stores
	 * "1" in preferences after a confirmed save.
	 */
	private String ordem = null;

	private SharedPreferences prefs;

	/**
	 * Shared by both tasks: each onPreExecute replaces it and the matching onPostExecute dismisses
	 * it.
	 */
	private ProgressDialog dialog;

	private ListView lv;

	private List<Pedido> pedidos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lista_pedido);

		// Same preference file as ListaPedidosOrdem; these values are read only here, so later
		// writes from that screen are seen only when this activity is created again.
		prefs = getSharedPreferences("SETTINGS_FLAMBOIA_ABATIDO",
				MODE_PRIVATE);
		numCel = prefs.getString("numCel", null);
		data = prefs.getString("data", null);
		ordem = prefs.getString("ordem", null);

		// The sync runs once per activity creation; menu sync starts it again.
		new PedidosTask().execute();
		lv = getListView();
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt on every resume so changes made in the ordering or detail screens show up when
		// the user returns.
		setListAdapter(new ListaPedidoAdapter(this, montaLista()));
		
	}

	private List<Pedido> montaLista() {

		List<Pedido> lista = PedidoModel.listaPedidosAbertos(ListaPedidos.this);

		return lista;

	}


	public class PedidosTask extends AsyncTask<Void, Void, List<Pedido>> {
		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(ListaPedidos.this, "Aguarde",
					"Buscando Pedidos.");

		}

		@Override
		protected List<Pedido> doInBackground(Void... params) {
			List<Pedido> pedidos = syncPedidos(numCel);
			
			return pedidos;
			
		}

		

		@Override
		protected void onPostExecute(List<Pedido> result) {

			// The downloaded list passed in is not used; the whole local table is read again, so
			// stored orders are uploaded even if the download failed.
			List<Pedido> pedidos = PedidoModel.listaPedido(ListaPedidos.this);

			
			// Dismissed before SyncPedidoTask starts because its onPreExecute overwrites the
			// shared dialog field.
			dialog.dismiss();
			try {
				JSONArray jArray = new JSONArray();
				
		
				if (pedidos != null) {
			
					for (Pedido p : pedidos) {
						JSONObject jObject = new JSONObject();
						jObject.put("numCarga", p.getNumCarga());
						jObject.put("pedido", p.getPedido());
						jObject.put("codCliente", p.getCodCliente());
						jObject.put("nomeCliente", p.getNomeCliente());
						jObject.put("codEndereco", p.getCodEndereco());
						jObject.put("tipoLograd", p.getTipoLograd());
						jObject.put("logradouro", p.getLogradouro());
						jObject.put("num", p.getNum());
						jObject.put("complemento", p.getComplemento());
						jObject.put("cep", p.getCep());
						jObject.put("bairro", p.getBairro());
						jObject.put("cidade", p.getCidade());
						jObject.put("estado", p.getEstado());
						jObject.put("telCliente", p.getTelCliente());
						jObject.put("codVendedor", p.getCodVendedor());
						jObject.put("nomeVendedor", p.getNomeVendedor());
						jObject.put("dtChegada", p.getDtChegada());
						jObject.put("dtSaida", p.getDtSaida());
						jObject.put("latDestino", p.getLatDestino());
						jObject.put("longDestino", p.getLongDestino());
						jObject.put("situacao", p.getSituacao());
						jObject.put("ordem", p.getOrdem());
						jObject.put("dtCadastro", p.getDtCadastro());
						jObject.put("mensagem", p.getMensagem());
						jArray.put(jObject);
						
						// Overwritten on each pass, so after the loop it holds the message of the
						// last order in the local list.
						mensagem = p.getMensagem();

					}
					JSONObject jsonMulti = new JSONObject();
					jsonMulti.put("pedidos", jArray);
					
					// Concatenating with an empty string calls toString, giving text of the form
					// {"pedidos":[...]}.
					new SyncPedidoTask().execute(jsonMulti+"");
					
				} else {
					// Reached only when PedidoModel.listaPedido returns null; no upload is started
					// and the progress dialog is already closed.
					Toast.makeText(ListaPedidos.this,
							"Não exitem cargas, tente novamente",
							Toast.LENGTH_SHORT).show();

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private List<Pedido> syncPedidos(String numCel) {
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("numCel", numCel));
		
		try {
			String url = "https://" + getString(R.string.urlDominio)
					+ getString(R.string.pathMobile) + "syncPedAbatido.php";
			HttpPost httpost = new HttpPost(url);
			httpost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpost);
			HttpEntity entity = response.getEntity();
			String s = EntityUtils.toString(entity);
			Log.d("jsonped", s);
			JSONObject json = new JSONObject(s);
			// A reply without this key throws JSONException, and the method then returns null.
			JSONArray jArray = json.getJSONArray("pedidos_abatido");
			
			for(int i = 0; i < jArray.length(); i++){
				
				Pedido p = new Pedido();
				
				JSONObject json_data = jArray.getJSONObject(i);	
				p.setIdAbatido(json_data.getInt("id_pedido_abatido"));
				p.setNumCarga(json_data.getInt("num_carga"));
				p.setPedido(json_data.getString("pedido"));
				p.setCodCliente(json_data.getInt("cod_cliente"));
				p.setNomeCliente(json_data.getString("nome_cliente"));
				p.setCodEndereco(json_data.getInt("cod_endereco"));
				p.setTipoLograd(json_data.getString("tipo_lograd"));
				p.setLogradouro(json_data.getString("logradouro"));
				p.setNum(json_data.getString("num"));
				p.setComplemento(json_data.getString("complemento"));
				p.setCep(json_data.getString("cep"));
				p.setBairro(json_data.getString("bairro"));
				p.setCidade(json_data.getString("cidade"));
				p.setEstado(json_data.getString("estado"));
				p.setTelCliente(json_data.getString("tel_cliente"));
				p.setCodVendedor(json_data.getInt("cod_vendedor"));
				p.setNomeVendedor(json_data.getString("nome_vendedor"));
				p.setDtChegada(json_data.getString("dt_chegada"));
				p.setDtSaida(json_data.getString("dt_saida"));
				p.setLatDestino(json_data.getString("lat_destino"));
				p.setLongDestino(json_data.getString("long_destino"));
				p.setSituacao(json_data.getInt("situacao"));
				p.setOrdem(json_data.getInt("ordem"));
				p.setDtCadastro(json_data.getString("dt_cadastro"));
				p.setMensagem(json_data.getString("mensagem"));
				
				// The lookup decides between insert and update; an insert sets data to "1" and
				// clears ordem so that the ordering screen opens after the upload.
				if (PedidoModel.getPedido(this, p) == null) {
					PedidoModel.inserePedido(ListaPedidos.this, p);
					data = "1";
					ordem = null;
				} else {
					PedidoModel.atualizarPedidoMensagem(ListaPedidos.this, p);
				}
				// The field is refreshed after every entry; if the reply array is empty the loop
				// never runs and the previous value, null on the first run, is returned.
				pedidos = PedidoModel.listaPedido(ListaPedidos.this);
			}
			return pedidos;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Any network or parse failure returns null, but orders stored before the failure stay in
		// the local table.
		return null;
		
	}
	
	/**
	 * Returns "ok" only when the reply has confirma equal to "1", after deleting each order listed
	 * under excluidos; a missing key, a network error or any other confirma value gives "erro".
	 */
	public String syncMulti(String ped) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("numCel", numCel));
		params.add(new BasicNameValuePair("pedidos", ped));
		try {
			String url = "https://" + getString(R.string.urlDominio)
					+ getString(R.string.pathMobile) + "pedidoMultiAbatido.php";
			HttpPost httpost = new HttpPost(url);
			httpost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpost);
			HttpEntity entity = response.getEntity();
			String s = EntityUtils.toString(entity);
			Log.d("json multi", s);
			JSONObject json = new JSONObject(s);

			if (json.getString("confirma").equals("1")) {
				JSONArray jArray = json.getJSONArray("excluidos");
				
			
				for (int i = 0; i < jArray.length(); i++) {
					
					JSONObject jsonPedido = jArray.getJSONObject(i);
					
					// Each deleted order is identified by the pair of load number and order code.
					PedidoModel.deletarPedidoExcluido(this, jsonPedido.getInt("num_carga"), jsonPedido.getString("pedido"));
					
				}
				return "ok";	
				
			} else {
				return "erro";
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "erro";
	}

	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(Menu.NONE, ITEM_SYNC, 1, "Sincronizar").setIcon(
				android.R.drawable.ic_popup_sync);

		menu.add(Menu.FIRST, ITEM_ORDEM, 2, "Ordem").setIcon(
				android.R.drawable.ic_menu_edit);

		menu.add(Menu.FIRST, ITEM_MENSAGEM, 3, "Mensagem").setIcon(
				android.R.drawable.ic_menu_info_details);

		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == ITEM_SYNC) {

			// Repeats download, upload and list refresh, in that order.
			new PedidosTask().execute();

		} else if (item.getItemId() == ITEM_ORDEM) {
			
			Intent i = new Intent(ListaPedidos.this, ListaPedidosOrdem.class);
			startActivity(i);

		} else if (item.getItemId() == ITEM_MENSAGEM) {

			// The message is null until an upload has run with at least one order.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Mensagem")
					.setMessage(mensagem)
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
		return true;
	}

	public class SyncPedidoTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(ListaPedidos.this, "Aguarde",
					"Sincronizando Pedidos.");
		}

		@Override
		protected String doInBackground(String... strings) {

			String valor = syncMulti(strings[0]);

			return valor;
		}

		@Override
		protected void onPostExecute(String result) {

			// Finished orders are removed only after the server confirmed the upload.
			if (result.equals("ok")) {

				PedidoModel.deletarPedidosFinalizados(ListaPedidos.this);

			}

			// The list is rebuilt even when the upload failed, showing whatever is stored locally.
			setListAdapter(new ListaPedidoAdapter(ListaPedidos.this, montaLista()));
			// Item clicks work only after the first upload completes, because the listener is
			// attached here.
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapter, View view, int position,
						long id) {
					 // The position indexes the current adapter; the Pedido goes into the Intent
					 // as an extra for PedidoIndex.
					 Pedido pedido = (Pedido) getListAdapter().getItem(position);
					Intent i = new Intent(ListaPedidos.this, PedidoIndex.class);
					i.putExtra("pedido", pedido);
					startActivity(i);
				}
			});
			dialog.dismiss();

			if (result.equals("ok")) {

				Toast.makeText(ListaPedidos.this,
						"Todas as cargas foram sincronizadas com sucesso.",
						Toast.LENGTH_SHORT).show();

			} else {
				Toast.makeText(ListaPedidos.this,
						"Não foi possível sincronizar. Tente novamente.",
						Toast.LENGTH_SHORT).show();

			}
			
			
			AlertDialog.Builder builder = new AlertDialog.Builder(ListaPedidos.this);
			builder.setTitle("Mensagem")
					.setMessage(mensagem)
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									dataHoje = new SimpleDateFormat("ddMMyyyy").format(new Date());
								 		// Both strings are compared as numbers: after an insert
								 		// data is "1", which differs from today's ddMMyyyy value,
								 		// so the branch runs; after ListaPedidosOrdem saved
								 		// today's date, it is skipped.
								 		if(data == null || Long.parseLong(dataHoje) != Long.parseLong(data)){
		 			
								 			// Setting today's date keeps a later dialog in this
								 			// same activity from opening the ordering screen
								 			// again.
								 			data = new SimpleDateFormat("ddMMyyyy").format(new Date());
								 			// Ordering is required only while no sequence has been
								 			// confirmed; the stored "ordem" is cleared before the
								 			// screen opens.
								 			if (ordem == null) {
								 				SharedPreferences.Editor editor = prefs.edit();
								 				editor.putString("ordem", null);
												editor.commit();
												
												Intent i = new Intent(ListaPedidos.this, ListaPedidosOrdem.class);
												startActivity(i);
											}
								       } 																						
								
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

}
