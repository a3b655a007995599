/*
 * Routes the user at start-up. A stored "numCel" in SETTINGS_FLAMBOIA_ABATIDO, written by
 * AtivaCelular after a confirmed activation, sends the user straight to ListaPedidos; otherwise
 * the main layout is shown and its button opens AtivaCelular.
 */
package br.com.selteren.flamboia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

public class FlabioiaPedidoAbatidoActivity extends Activity {
	
	private SharedPreferences prefs;
	private String numCel;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		prefs = getSharedPreferences("SETTINGS_FLAMBOIA_ABATIDO", MODE_PRIVATE);
		numCel = prefs.getString("numCel", null);
		
		// Only a missing key, which yields the null default, leads to the registration screen.
		// Both paths finish this activity so Back does not return to it.
		if(numCel != null){
			
			Intent i = new Intent(this, ListaPedidos.class);
			startActivity(i);
			finish();		
		} else {	
			setContentView(R.layout.main);
			
			findViewById(R.id.btnCadastrar).setOnClickListener(new View.OnClickListener() {
		
				public void onClick(View v) {		
							Intent i = new Intent(FlabioiaPedidoAbatidoActivity.this, AtivaCelular.class);
							startActivity(i);		
							finish();
				}
			});
		}
	}
}
