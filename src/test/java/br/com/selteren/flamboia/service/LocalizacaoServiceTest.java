/*
 * Checks that LocalizacaoService stores each GPS fix. The service is created so it registers with
 * the location manager, two fixes are simulated, and the stored positions are read back through
 * PosicaoModel and then deleted.
 */
package br.com.selteren.flamboia.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import br.com.selteren.flamboia.Posicao;
import br.com.selteren.flamboia.model.PosicaoModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalizacaoServiceTest {

	private static Location fixo(double latitude, double longitude) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(latitude);
		l.setLongitude(longitude);
		l.setTime(System.currentTimeMillis());
		return l;
	}

	@Test
	public void gravaCadaPosicaoDoGps() {
		LocalizacaoService servico = Robolectric.buildService(LocalizacaoService.class).create().get();
		LocationManager lm = (LocationManager) servico.getSystemService(Context.LOCATION_SERVICE);

		shadowOf(lm).simulateLocation(fixo(-22.9, -47.06));
		shadowOf(lm).simulateLocation(fixo(-23.5, -46.6));
		// Delivers the queued listener calls before the store is read.
		shadowOf(Looper.getMainLooper()).idle();

		List<Posicao> posicoes = PosicaoModel.listaPosicao(servico);
		assertEquals(2, posicoes.size());
		// Positions come back in insert order here, and the double -22.9 is stored as its
		// String.valueOf text.
		assertEquals("-22.9", posicoes.get(0).getLatitude());
		assertEquals("-47.06", posicoes.get(0).getLongitude());
		// The ddMMyyyyHHmm stamp is always 12 characters long.
		assertEquals(12, posicoes.get(1).getDtCadastro().length());

		PosicaoModel.deletaPosicao(servico);
		assertEquals(0, PosicaoModel.listaPosicao(servico).size());
	}
}
