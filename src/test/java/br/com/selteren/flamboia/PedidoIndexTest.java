/*
 * Tests the single-order screen. abre stores one order with the given situacao and opens
 * PedidoIndex with that order read back from the local store, as the list does. The flows check
 * the texts, the map link, the start and finish buttons, and what each writes locally and on the
 * server. They also check that a finish made without a server is kept for the next list sync.
 */
package br.com.selteren.flamboia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import br.com.selteren.flamboia.model.PedidoModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PedidoIndexTest {

	@After
	public void para() throws Exception {
		Stub.para();
	}

	/** Opens the order as ListaPedidos hands it on: read from the local store. */
	private static PedidoIndex abre(int situacao) {
		Stub.gravaNumCel();
		PedidoModel.inserePedido(Stub.app(), Stub.pedido(10, "500", situacao, 1));
		Intent i = new Intent(Stub.app(), PedidoIndex.class)
				.putExtra("pedido", PedidoModel.listaPedidosAbertos(Stub.app()).get(0));
		return Robolectric.buildActivity(PedidoIndex.class, i).setup().get();
	}

	private static void clica(PedidoIndex tela, int botao) throws Exception {
		int toasts = ShadowToast.shownToastCount();
		tela.findViewById(botao).performClick();
		// Each button calls the server in the background, and its toast marks the end of the call.
		Stub.espera(() -> ShadowToast.shownToastCount() > toasts);
	}

	@Test
	public void iniciaEFinalizaODescarregamento() throws Exception {
		Stub.inicia(Stub.pedido(10, "500", 1, 1));
		PedidoIndex tela = abre(1);
		assertEquals(" 500", ((TextView) tela.findViewById(R.id.textPedido)).getText().toString());
		// The address joins tipoLograd, logradouro, num, bairro, cidade and estado as Stub.pedido
		// fills them.
		assertEquals(" Rua Augusta, 10 - Centro - Campinas SP",
				((TextView) tela.findViewById(R.id.textEndereco)).getText().toString());
		// With situacao 1, only the start button is enabled.
		assertFalse(tela.findViewById(R.id.btnFim).isEnabled());

		tela.findViewById(R.id.btnMapa).performClick();
		Intent mapa = shadowOf(tela).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, mapa.getAction());
		// The map Intent is a plain VIEW of a maps URL built from the destination latitude and
		// longitude.
		assertEquals("http://maps.google.com/maps?q=-22.9,-47.06", mapa.getDataString());

		clica(tela, R.id.btnInicio);
		assertEquals("Início registrado com sucesso", ShadowToast.getTextOfLatestToast());
		Pedido local = PedidoModel.listaPedido(tela).get(0);
		// Start sets situacao 50 and dtChegada both locally and on the server, then swaps which
		// button is enabled.
		assertEquals(50, local.getSituacao());
		assertNotNull(local.getDtChegada());
		assertEquals(50, Stub.pedidoNoServidor("500").getInt("situacao"));
		assertFalse(tela.findViewById(R.id.btnInicio).isEnabled());
		assertTrue(tela.findViewById(R.id.btnFim).isEnabled());

		clica(tela, R.id.btnFim);
		assertEquals("Chegada registrada com sucesso", ShadowToast.getTextOfLatestToast());
		// A finish that reaches the server deletes the order locally and closes the screen.
		assertEquals(0, PedidoModel.listaPedido(tela).size());
		assertEquals(100, Stub.pedidoNoServidor("500").getInt("situacao"));
		assertTrue(tela.isFinishing());
	}

	@Test
	public void fimSemServidorGuardaParaASincronia() throws Exception {
		// No server is started. Situacao 50 means unloading already began, so the start button is
		// disabled.
		PedidoIndex tela = abre(50);
		assertFalse(tela.findViewById(R.id.btnInicio).isEnabled());

		clica(tela, R.id.btnFim);
		assertEquals("Chegada registrada com sucesso, aguardando sincronia", ShadowToast.getTextOfLatestToast());
		Pedido local = PedidoModel.listaPedido(tela).get(0);
		// The failed finish still records situacao 100 and dtSaida locally, and the toast says it
		// waits for sync.
		assertEquals(100, local.getSituacao());
		assertNotNull(local.getDtSaida());

		Stub.inicia(Stub.pedido(10, "500", 50, 1));
		// Opening the list runs the sync, which sends the kept finish with its exact dtSaida and
		// then drops the local row.
		ListaPedidosTest.abre();
		assertEquals(100, Stub.pedidoNoServidor("500").getInt("situacao"));
		assertEquals(local.getDtSaida(), Stub.pedidoNoServidor("500").getString("dt_saida"));
		assertEquals(0, PedidoModel.listaPedido(tela).size());
	}
}
