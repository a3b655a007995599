/*
 * Shows one delivery order received in the launching Intent and lets the driver register the start
 * and end of unloading, or open a map to its destination. The start and end buttons each run an
 * AsyncTask: the task posts form data over HTTPS off the UI thread, then on the UI thread updates
 * the local copy of the order through PedidoModel and adjusts the buttons. The order's situacao
 * code decides which buttons are enabled. Both tasks share the dialog field: onPreExecute creates
 * it and onPostExecute dismisses it. The Google Play services callbacks only react to a connection
 * failure, by requesting a resolution and logging its outcome.
 */
package br.com.selteren.flamboia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import br.com.selteren.flamboia.model.PedidoModel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;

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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as both connection and failure listener for a GooglePlayServicesClient, but only
 * failures and their resolution results are acted on.
 */
public class PedidoIndex extends Activity implements GooglePlayServicesClient.ConnectionCallbacks,
GooglePlayServicesClient.OnConnectionFailedListener{
	private Button btnInicio;
	private Button btnFim;
	private Button btnMapa;
	
	/**
	 * Deserialized from the "pedido" extra in onCreate; both tasks mutate and persist this same
	 * instance.
	 */
	private Pedido pedido;
	
	//Conexão GPS
	private final static int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
	
	/**
	 * Null when nothing was ever stored under "numCel" in the "SETTINGS_FLAMBOIA_ABATIDO"
	 * preferences.
	 */
	private String numCel;
	private SharedPreferences prefs;
	/**
	 * Shared by InicioTask and FimTask; each task overwrites it in onPreExecute, so it always
	 * refers to the most recently shown dialog.
	 */
	ProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.pedido_index);
		//Lendo o número do celular salvo nas Shared Preferences.
		prefs = getSharedPreferences("SETTINGS_FLAMBOIA_ABATIDO", MODE_PRIVATE);		
		this.numCel = prefs.getString("numCel", null);
		
		// The following lines dereference pedido without a check, so the launching Intent must
		// carry a Pedido under "pedido".
		this.pedido = (Pedido) getIntent().getSerializableExtra("pedido");
		((TextView)findViewById(R.id.textPedido)).setText(" "+this.pedido.getPedido());
		((TextView)findViewById(R.id.textEndereco)).setText(" "+this.pedido.getTipoLograd()+" "+this.pedido.getLogradouro()+
				", "+this.pedido.getNum()+" - "+this.pedido.getBairro()+" - "+this.pedido.getCidade()+" "+this.pedido.getEstado());
		
		btnInicio = (Button) findViewById(R.id.btnInicio);
		// Situacao gates the buttons. With 1 only start is enabled, with 50 only end is enabled,
		// and with 100 neither is. Any other value leaves both enabled.
		if( (pedido.getSituacao()==50) || (pedido.getSituacao()==100)){
			btnInicio.setEnabled(false);
		}
		btnInicio.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Arguments are passed positionally; doInBackground reads params[0..2] as numCel,
				// pedido number and numCarga.
				new InicioTask().execute(numCel, pedido.getPedido()+"", pedido.getNumCarga()+"", pedido.getNumCarga()+"");
			}
		});
		
		btnFim = (Button) findViewById(R.id.btnFim);
		if( (pedido.getSituacao()==100) || (pedido.getSituacao()==1)){
			btnFim.setEnabled(false);
		}
		btnFim.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				new FimTask().execute(numCel,  pedido.getPedido()+"", pedido.getNumCarga()+"", pedido.getNumCarga()+"");
			}
		});
		
		btnMapa = (Button) findViewById(R.id.btnMapa);
		btnMapa.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				Intent rota = new Intent(Intent.ACTION_VIEW);
				// Builds a maps query URL from the destination latitude and longitude; ACTION_VIEW
				// lets the system pick a browser or maps app to show the route.
				rota.setData(Uri.parse("http://maps.google.com/maps?q="+pedido.getLatDestino()+","+pedido.getLongDestino()));
				startActivity(rota);		
			}
		});
	}
	
	/**
	 * Blocking network call, so it runs from InicioTask.doInBackground. It returns "ok" only when
	 * the server's JSON has confirma equal to "1". It returns "erro" when offline, on any
	 * protocol, I/O or JSON failure, or for any other confirma value.
	 */
	public String enviaInicio(String numCel, String pedido, String numCarga){
		String result ="";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("numCel", numCel));
		params.add(new BasicNameValuePair("pedido", pedido));
		params.add(new BasicNameValuePair("numCarga", numCarga));
		
		//Enviando dados pro servidor se estiver online
		if(isOnline(this)){
			try {
				// The host and path come from string resources and only the script name differs
				// from enviaFim.
				String url = "https://"+getString(R.string.urlDominio)+getString(R.string.pathMobile)+"chegada.php";
				HttpPost post = new HttpPost(url);
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				HttpClient client = new DefaultHttpClient();
				HttpResponse response;			
				response = client.execute(post);
		        HttpEntity entity = response.getEntity();
		        String responseString = EntityUtils.toString(entity);	        
				Log.d("responseString Chegada", responseString);
		        	
		        JSONObject jResponse = new JSONObject(responseString);
		               
		        // getString throws JSONException when "confirma" is absent; the catch below turns
		        // that into "erro".
		        String resposta = jResponse.getString("confirma");
		        
		        if(resposta.equals("1")){
		        	result = "ok";
		        }else{
		        	result = "erro";
		        }
								
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				result = "erro";
			} catch (IOException e) {
				e.printStackTrace();
				result = "erro";
			} catch (JSONException e) {
				e.printStackTrace();
				result = "erro";			
			}	
		}else{
			result = "erro";
		}
		return result;
	}
	
	/**
	 * Same contract as enviaInicio. In addition it sends a JSON snapshot of the whole order, read
	 * from the field this.pedido rather than from the string arguments.
	 */
	public String enviaFim(String numCel, String pedido, String numCarga){
		String result ="";
		if(isOnline(this)){
			try {
				JSONObject jObject = new JSONObject();
				jObject.put("numCarga", this.pedido.getNumCarga());
				jObject.put("pedido", this.pedido.getPedido());
				jObject.put("codCliente", this.pedido.getCodCliente());
				jObject.put("nomeCliente", this.pedido.getNomeCliente());
				jObject.put("codEndereco", this.pedido.getCodEndereco());
				jObject.put("tipoLograd", this.pedido.getTipoLograd());
				jObject.put("logradouro", this.pedido.getLogradouro());
				jObject.put("num", this.pedido.getNum());
				jObject.put("complemento", this.pedido.getComplemento());
				jObject.put("cep", this.pedido.getCep());
				jObject.put("bairro", this.pedido.getBairro());
				jObject.put("cidade", this.pedido.getCidade());
				jObject.put("estado", this.pedido.getEstado());
				jObject.put("telCliente", this.pedido.getTelCliente());
				jObject.put("codVendedor", this.pedido.getCodVendedor());
				jObject.put("nomeVendedor", this.pedido.getNomeVendedor());
				// Holds the 12-digit ddMMyyyyHHmm stamp set by InicioTask; the stamp is local
				// device time.
				jObject.put("dtChegada", this.pedido.getDtChegada());
				jObject.put("dtSaida", this.pedido.getDtSaida());
				jObject.put("latDestino", this.pedido.getLatDestino());
				jObject.put("longDestino", this.pedido.getLongDestino());
				jObject.put("situacao", this.pedido.getSituacao());
				jObject.put("ordem", this.pedido.getOrdem());
				jObject.put("dtCadastro", this.pedido.getDtCadastro());
				jObject.put("mensagem", this.pedido.getMensagem());
				jObject.put("latInicio", this.pedido.getLatInicio());
				jObject.put("longInicio", this.pedido.getLongInicio());
				jObject.put("latFim", this.pedido.getLatFim());
				jObject.put("longFim", this.pedido.getLongFim());
				
				
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("numCel", numCel));
				params.add(new BasicNameValuePair("pedido", pedido));
				params.add(new BasicNameValuePair("numCarga", numCarga));
				// String concatenation calls JSONObject.toString, which yields compact JSON text
				// sent as one form value.
				params.add(new BasicNameValuePair("objPedido",  jObject+""));
				
				
				String url = "https://"+getString(R.string.urlDominio)+getString(R.string.pathMobile)+"saida.php";
				HttpPost post = new HttpPost(url);
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				HttpClient client = new DefaultHttpClient();
				HttpResponse response;
			
				response = client.execute(post);
		        HttpEntity entity = response.getEntity();
		        String responseString = EntityUtils.toString(entity);	        
				Log.d("responseString fim", responseString);
		        	
		        JSONObject jResponse = new JSONObject(responseString);
		               
		        String resposta = jResponse.getString("confirma");
		        
		        if(resposta.equals("1")){
		        	result = "ok";
		        }else{
		        	result = "erro";
		        }
								
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				result = "erro";
			} catch (IOException e) {
				e.printStackTrace();
				result = "erro";
			} catch (JSONException e) {
				e.printStackTrace();
				result = "erro";			
			}	
		}else{
			result = "erro";
		}
		return result;
	}
	/**
	 * Returns false when there is no active network (null NetworkInfo) or when the active one is
	 * not connected.
	 */
	public boolean isOnline(Context ctx) {
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnected();
	}
	
	/**
	 * Registers arrival and start of unloading. The local record is updated whatever the server
	 * answers.
	 */
	public class InicioTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			// The trailing flags make the dialog indeterminate and cancelable; cancelling only
			// hides it, and the task keeps running.
			dialog = ProgressDialog.show(PedidoIndex.this, "Aguarde...",
					"Iniciando Descarregamento", true, true);			
		}
		
		@Override
		protected String doInBackground(String... params) {
			String result = enviaInicio(params[0], params[1], params[2]);
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {		 
			// Stamp format is day, month, year, hour, minute with no separators, so always 12
			// digits.
			String dtChegada = new SimpleDateFormat("ddMMyyyyHHmm").format(new Date());
			pedido.setDtChegada(dtChegada);
			// Setting 50 makes onCreate later show start disabled and end enabled for this order.
			pedido.setSituacao(50);
			// Saved locally before looking at the result, so a failed send still records the
			// start. The second toast tells the user the record is waiting to be synchronized.
			PedidoModel.atualizarPedido(PedidoIndex.this, pedido);
			btnInicio.setEnabled(false);
			btnFim.setEnabled(true);
			if(result.equals("ok")){
				Toast.makeText(PedidoIndex.this, "Início registrado com sucesso", Toast.LENGTH_SHORT).show();							
			}else{
				Toast.makeText(PedidoIndex.this, "Início registrado com sucesso, aguardando sincronia", Toast.LENGTH_SHORT).show();
			}			
			dialog.dismiss();			
		}
	}

	/**
	 * Registers the end of unloading and always closes the screen afterwards.
	 */
	public class FimTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(PedidoIndex.this, "Aguarde...",
					"Finalizando Descarregamento.", true, true);
		}

		@Override
		protected String doInBackground(String... params) {
			
			String result = enviaFim(params[0], params[1], params[2]);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// On "erro" the order is kept locally with an exit stamp and situacao 100, which
			// disables both buttons on reopen. On "ok" the server already has the data, so the
			// local record is deleted.
			if(result.equals("erro")){				
				String dtSaida = new SimpleDateFormat("ddMMyyyyHHmm").format(new Date());
				pedido.setDtSaida(dtSaida);
				pedido.setSituacao(100);
				PedidoModel.atualizarPedido(PedidoIndex.this, pedido);
			}else if(result.equals("ok")){
				PedidoModel.deletarPedido(PedidoIndex.this, pedido);
			}
			
			// Dismissed before finish so the dialog is not left attached to a finishing activity.
			dialog.dismiss();
			if(result.equals("ok")){
				Toast.makeText(PedidoIndex.this, "Chegada registrada com sucesso", Toast.LENGTH_SHORT).show();							
			}else{
				Toast.makeText(PedidoIndex.this, "Chegada registrada com sucesso, aguardando sincronia", Toast.LENGTH_SHORT).show();
			}
			// Returns to the previous screen whichever branch ran above.
			finish();
		}
	}
	
	//Controls GPS Connection
	@Override
	public void onConnected(Bundle arg0) {
		
	}

	@Override
	public void onDisconnected() {
		
	}

	/**
	 * When Play services offers a resolution, it starts that resolution activity; onActivityResult
	 * later receives the outcome under CONNECTION_FAILURE_RESOLUTION_REQUEST. Without a resolution
	 * only a short toast is shown.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {	 
		if (connectionResult.hasResolution()) {
		    try {
		        // Start an Activity that tries to resolve the error
		        connectionResult.startResolutionForResult(
		                this,
		                CONNECTION_FAILURE_RESOLUTION_REQUEST);
		        /*
		         * Thrown if Google Play services canceled the original
		         * PendingIntent
		         */
		    } catch (IntentSender.SendIntentException e) {
		        // Log the error
		        e.printStackTrace();
		    }
		} else {
		    // If no resolution is available, show a toast to the user.
			
			Toast.makeText(this, "deu erro", Toast.LENGTH_SHORT).show();
		}
		
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	/**
	 * Returns true only when GooglePlayServicesUtil reports SUCCESS; any other status code is
	 * logged and yields false.
	 */
	private boolean servicesConnected() {
        // Check that Google Play services is available
        int resultCode =
                GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // If Google Play services is available
        if (ConnectionResult.SUCCESS == resultCode) {
            Log.d("GooglePlay Services", "avaliable");
            return true;
        // Google Play services was not available for some reason
        } else {
            Log.d("GooglePlay Services", "unavaliable");        
            return false;
        }
    }
	
	/**
	 * Only logs the outcome of the resolution request; no retry or state change follows either
	 * result.
	 */
	@Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        // Decide what to do based on the original request code
        switch (requestCode) {
             case CONNECTION_FAILURE_RESOLUTION_REQUEST :
                switch (resultCode) {
                    case Activity.RESULT_OK :
                    	Log.d("logresult", "ok");
                    	Log.d("logresult", "erro desconhecido");  
                    break;
                	default:
                		Log.d("logresult", "erro");
                		Log.d("logresult", "erro desconhecido");
                		
                }
                break;
           
        	default:
        		Log.d("logresult", "erro desconhecido");
           
        }
         
    }
}
