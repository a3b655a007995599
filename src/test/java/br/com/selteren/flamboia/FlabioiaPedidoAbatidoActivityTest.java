/*
 * Checks the start screen's routing on the stored numCel. With no number it shows the layout whose
 * Cadastrar button opens AtivaCelular; with one it goes straight to ListaPedidos. Both paths
 * finish the start screen, and no server is needed.
 */
package br.com.selteren.flamboia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlabioiaPedidoAbatidoActivityTest {

	@Test
	public void semNumeroMostraMainECadastrarAbreAtivacao() {
		Activity inicio = Robolectric.buildActivity(FlabioiaPedidoAbatidoActivity.class).setup().get();

		assertNotNull(inicio.findViewById(R.id.btnCadastrar));
		inicio.findViewById(R.id.btnCadastrar).performClick();

		Intent i = shadowOf(inicio).getNextStartedActivity();
		assertEquals(AtivaCelular.class.getName(), i.getComponent().getClassName());
		assertTrue(inicio.isFinishing());
	}

	@Test
	public void comNumeroAbreListaPedidos() {
		// The number must be written before the activity is built, because the routing choice is
		// made during setup.
		Stub.gravaNumCel();
		Activity inicio = Robolectric.buildActivity(FlabioiaPedidoAbatidoActivity.class).setup().get();

		Intent i = shadowOf(inicio).getNextStartedActivity();
		assertEquals(ListaPedidos.class.getName(), i.getComponent().getClassName());
		assertTrue(inicio.isFinishing());
	}
}
