/*
 * Tests the reordering screen. Setup stores four orders locally, three open and one finished, and
 * opens ListaPedidosOrdem, which lists only the open ones. One test moves rows with the up and
 * down buttons, saves through the menu and checks the ordem values the server now holds. The other
 * leaves with Back while no server is running.
 */
package br.com.selteren.flamboia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.ListView;

import br.com.selteren.flamboia.model.PedidoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListaPedidosOrdemTest {

	private ListaPedidosOrdem tela;

	@Before
	public void abre() {
		Stub.gravaNumCel();
		PedidoModel.inserePedido(Stub.app(), Stub.pedido(10, "500", 1, 1));
		PedidoModel.inserePedido(Stub.app(), Stub.pedido(10, "501", 1, 2));
		PedidoModel.inserePedido(Stub.app(), Stub.pedido(10, "502", 50, 3));
		// Finished offline: not listed, not reordered.
		PedidoModel.inserePedido(Stub.app(), Stub.pedido(10, "503", 100, 4));
		tela = Robolectric.buildActivity(ListaPedidosOrdem.class).setup().get();
	}

	@After
	public void para() throws Exception {
		Stub.para();
	}

	private void clica(int linha, int botao) {
		ListView lista = tela.getListView();
		// Asks the adapter for a fresh row view and clicks the button on it, instead of relying on
		// the ListView's on-screen children.
		lista.getAdapter().getView(linha, null, lista).findViewById(botao).performClick();
	}

	private String ordemGravada() {
		return tela.getSharedPreferences("SETTINGS_FLAMBOIA_ABATIDO", Context.MODE_PRIVATE).getString("ordem", null);
	}

	@Test
	public void trocaAOrdemESalvaNoServidor() throws Exception {
		// The server holds the same three open orders, so saving can update each of them by
		// number.
		Stub.inicia(Stub.pedido(10, "500", 1, 1), Stub.pedido(10, "501", 1, 2), Stub.pedido(10, "502", 50, 3));
		ListView lista = tela.getListView();
		// The first row cannot move up and the last row cannot move down.
		assertFalse(lista.getAdapter().getView(0, null, lista).findViewById(R.id.btnMais).isEnabled());
		assertFalse(lista.getAdapter().getView(2, null, lista).findViewById(R.id.btnMenos).isEnabled());

		// btnMenos moves a row down and btnMais moves it up. 500 down gives 501 500 502; the last
		// row, 502, up then gives 501 502 500.
		clica(0, R.id.btnMenos);
		assertEquals("501 500 502", ListaPedidosTest.pedidos(lista));
		clica(2, R.id.btnMais);
		assertEquals("501 502 500", ListaPedidosTest.pedidos(lista));

		shadowOf(tela).clickMenuItem(0);
		Stub.espera(() -> tela.isFinishing());
		// A saved order leaves "1" under the ordem preference, and the server gets each row's new
		// 1-based position: 501 is 1, 502 is 2 and 500 is 3.
		assertEquals("1", ordemGravada());
		assertEquals(3, Stub.pedidoNoServidor("500").getInt("ordem"));
		assertEquals(1, Stub.pedidoNoServidor("501").getInt("ordem"));
		assertEquals(2, Stub.pedidoNoServidor("502").getInt("ordem"));
	}

	@Test
	public void voltarSemServidorFechaSemGravarOrdem() throws Exception {
		tela.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Stub.espera(() -> tela.isFinishing());
		// Back still closes the screen when saving fails, but it shows this toast and leaves the
		// preference unset.
		assertEquals("Não foi possível salvar a ordem. Tente novamente.", ShadowToast.getTextOfLatestToast());
		assertNull(ordemGravada());
	}
}
