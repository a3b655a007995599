/*
 * Lets the user set the delivery order of the open orders and sends that order to the server.
 * Opening the screen stores today's ddMMyyyy date as "data" in the shared preferences, so that
 * ListaPedidos does not force this screen again that day. Saving from the menu or pressing back
 * runs OrdemTask, which posts the load number, order code and position of each open order. A
 * confirmed reply stores "ordem" as "1". The screen closes whether or not the save worked.
 */
package br.com.selteren.flamboia;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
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

public class ListaPedidosOrdem extends ListActivity {

	private ProgressDialog dialog;
	private String numCel;
	private String data;

	private SharedPreferences prefs;
	private static final int ITEM_GRAVAR = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lista_pedido_ordem);

		prefs = getSharedPreferences("SETTINGS_FLAMBOIA_ABATIDO",
				MODE_PRIVATE);
		numCel = prefs.getString("numCel", null);
		// Written on every creation, before anything is saved, so reaching this screen alone marks
		// today as handled.
		data = new SimpleDateFormat("ddMMyyyy").format(new Date());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("data", data);
		editor.commit();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt on each resume from the open orders in the local store.
		setListAdapter(new ListaPedidoOrdemAdapter(this, montaLista()));
	}

	public List<Pedido> montaLista() {
		
		List<Pedido> lista = PedidoModel.listaPedidosAbertos(ListaPedidosOrdem.this);

		return lista;

	}

	/**
	 * Returns "ok" only when the reply has confirma equal to "1"; when the local list is null only
	 * numCel is posted.
	 */
	private String syncOrdem(String numCel) {
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("numCel", numCel));
		try {

			List<Pedido> pedidos = PedidoModel
					.listaPedidosAbertos(ListaPedidosOrdem.this);

			if (pedidos != null) {
				JSONArray jArray = new JSONArray();

				for (Pedido p : pedidos) {
					JSONObject jObject = new JSONObject();
					jObject.put("numCarga", p.getNumCarga());
					jObject.put("pedido", p.getPedido());
					// Sends the order value held in the local store, which the list adapter is
					// expected to have changed.
					jObject.put("ordem", p.getOrdem());
					jArray.put(jObject);

				}
				JSONObject jsonMulti = new JSONObject();
				jsonMulti.put("pedidos", jArray);
				
				params.add(new BasicNameValuePair("pedidos", jsonMulti+""));
			}
			
				String url = "https://" + getString(R.string.urlDominio)
						+ getString(R.string.pathMobile) + "syncOrdemAbatido.php";
				HttpPost httpost = new HttpPost(url);
				httpost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse response = httpclient.execute(httpost);
				 
				HttpEntity entity = response.getEntity();
				String s = EntityUtils.toString(entity);
				JSONObject json = new JSONObject(s);

				if (json.getString("confirma").equals("1")) {

					SharedPreferences.Editor editor = prefs.edit();
					// Stored only on a confirmed save; ListaPedidos reads it on its next creation
					// to skip the forced ordering.
					editor.putString("ordem", "1");
					editor.commit();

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

		// Network errors and unreadable replies both end here as "erro".
		return "erro";
	}

	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(Menu.NONE, ITEM_GRAVAR, 1, "Salvar Alterações").setIcon(
				android.R.drawable.ic_menu_save);

		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == ITEM_GRAVAR) {

			new OrdemTask().execute();

		}
		return true;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean aux;

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back is intercepted so that leaving the screen always tries to save; returning true
			// stops the default close, and OrdemTask closes the screen instead.
			new OrdemTask().execute();

			aux = true;
		} else {
			aux = super.onKeyDown(keyCode, event);
		}
		return aux;
	}

	public class OrdemTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(ListaPedidosOrdem.this, "Aguarde",
					"Sincronizando Pedidos.");
		}

		@Override
		protected String doInBackground(Void... params) {

			String valor = syncOrdem(numCel);

			return valor;
		}

		@Override
		protected void onPostExecute(String result) {

			 dialog.dismiss();
			 if (!result.equals("ok")) {
				 Toast.makeText(ListaPedidosOrdem.this,
						 "Não foi possível salvar a ordem. Tente novamente.",
						 Toast.LENGTH_SHORT).show();
			 }
			 // Called even after a failed save, so the user returns to the list with only a toast
			 // as notice.
			 finish();
		}
	}

}
