/*
 * Records every GPS fix to local storage. onCreate registers the service with the LocationManager,
 * and each onLocationChanged builds a Posicao stamped with the device's local time and inserts it
 * through PosicaoModel. onDestroy unregisters. It can only be started, never bound, since onBind
 * returns null.
 */
package br.com.selteren.flamboia.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import br.com.selteren.flamboia.Posicao;
import br.com.selteren.flamboia.model.PosicaoModel;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Started by AtivaCelular through the action declared in the manifest. Each GPS fix is stored as a
 * Posicao through PosicaoModel.
 */
public class LocalizacaoService extends Service implements LocationListener {

	private LocationManager locationManager;

	@Override
	public void onCreate() {
		super.onCreate();

		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		// Zero minimum time and zero minimum distance mean every fix the GPS provider delivers is
		// stored, with no throttling. Callbacks arrive on the looper of the thread that
		// registered, here the main thread.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
	}

	@Override
	public void onDestroy() {
		// Without this, the manager keeps a reference to the destroyed service and goes on
		// delivering fixes to it.
		locationManager.removeUpdates(this);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	//---Grava cada posicao recebida---//
	@Override
	public void onLocationChanged(Location location) {
		Posicao p = new Posicao();
		p.setLatitude(String.valueOf(location.getLatitude()));
		p.setLongitude(String.valueOf(location.getLongitude()));
		// Precision stops at the minute, so two fixes within one minute carry the same stamp. The
		// pattern always yields 12 characters.
		p.setDtCadastro(new SimpleDateFormat("ddMMyyyyHHmm").format(new Date()));
		PosicaoModel.inserePosicao(this, p);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}

	@Override
	public void onProviderEnabled(String provider) {}

	@Override
	public void onProviderDisabled(String provider) {}
}
