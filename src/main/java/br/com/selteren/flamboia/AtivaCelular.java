/*
 * Activates the phone for this app. The Enviar button hands the typed number and password to a
 * background task, which posts them as a UTF-8 form to ativaCel.php and reads a JSON reply; the
 * host and path come from string resources. A "confirma" of "1" saves the number under "numCel" in
 * the private preferences file SETTINGS_FLAMBOIA_ABATIDO, which FlabioiaPedidoAbatidoActivity
 * checks at start-up. Back on the UI thread, success starts the location service and opens
 * ListaPedidos, while any failure keeps this screen open with an error toast.
 */
package br.com.selteren.flamboia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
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
import org.json.JSONException;
import org.json.JSONObject;

public class AtivaCelular extends Activity {

	private EditText editNumCel;
	private EditText editSenha;
	/**
	 * Shown in onPreExecute and dismissed in onPostExecute, so it is shared across the task's
	 * UI-thread callbacks.
	 */
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ativa_celular);

		editNumCel = (EditText) findViewById(R.id.editNumCel);
		editSenha = (EditText) findViewById(R.id.editSenha);

		findViewById(R.id.btnCancelar).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		findViewById(R.id.btnEnviar).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is read on the UI thread, and doInBackground expects the number first
				// and the password second.
				new AtivaCelTask().execute(editNumCel.getText().toString(),
						editSenha.getText().toString());
			}
		});

	}

	/**
	 * Performs blocking network I/O, so it is only called from doInBackground. It returns "ok" or
	 * "erro", and protocol, I/O and JSON parse failures all map to "erro".
	 */
	private String ativaCelular(String numCel, String senha) {

		String sRet = "ok";

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("numCel", numCel));
		params.add(new BasicNameValuePair("senha", senha));

		try {

			String url = "https://" + getString(R.string.urlDominio)
					+ getString(R.string.pathMobile) + "ativaCel.php";

			HttpPost httppost = new HttpPost(url);
			httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(httppost);
			HttpEntity entity = response.getEntity();

			String responseString = EntityUtils.toString(entity);

			JSONObject json = new JSONObject(responseString);

			// getString throws JSONException when "confirma" is missing, which lands in the "erro"
			// catch. Any other value, such as "0", also gives "erro".
			if (json.getString("confirma").equals("1")) {
				sRet = "ok";
				//---Grava o numero do celular ativado---//
				SharedPreferences prefs = getSharedPreferences(
						"SETTINGS_FLAMBOIA_ABATIDO", MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("numCel", numCel);
				// commit writes synchronously, which is acceptable because this runs on the
				// background thread, and the number is stored before onPostExecute navigates away.
				editor.commit();
			} else {
				sRet = "erro";
			}

		} catch (ClientProtocolException e) {

			e.printStackTrace();
			sRet = "erro";

		} catch (IOException e) {
			e.printStackTrace();
			sRet = "erro";

		} catch (JSONException e) {
			e.printStackTrace();
			sRet = "erro";
		}

		return sRet;
	}

	private class AtivaCelTask extends AsyncTask<String, Void, String> {

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {

			// Caixa de dialogo de progresso
			dialog = ProgressDialog.show(AtivaCelular.this, "Aguarde...",
					"Enviando dados.", true, true);
		}

		@Override
		protected String doInBackground(String... params) {

			return ativaCelular(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("ok")) {

				Toast.makeText(AtivaCelular.this, "Celular Ativado com sucesso!",
						Toast.LENGTH_LONG).show();
				dialog.dismiss();
				// Inicia o servico de localizacao
				Intent intentServiceSol = new Intent();
				intentServiceSol.setAction("br.com.selteren.flamboia.service.LocalizacaoService");
				// setPackage limits the implicit action intent to this app's own package.
				intentServiceSol.setPackage(getPackageName());
				startService(intentServiceSol);
				Intent i = new Intent(AtivaCelular.this, ListaPedidos.class);
				startActivity(i);
				// Finishing removes the activation screen from the back stack.
				finish();

			} else {
				dialog.dismiss();
				Toast.makeText(AtivaCelular.this,
						"Erro ao ativar. Tente Novamente", Toast.LENGTH_LONG)
						.show();
			}
		}
	}
}
