/*
 * Tests the order list's sync with the server. On open, ListaPedidos pushes finished local orders,
 * drops local orders the server no longer lists, refreshes the rest, shows only open ones sorted
 * by ordem and then shows a message dialog. abre and pedidos are shared with the other screen
 * tests, and each test stops the server afterwards.
 */
package br.com.selteren.flamboia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import br.com.selteren.flamboia.model.PedidoModel;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListaPedidosTest {

	@After
	public void para() throws Exception {
		Stub.para();
	}

	/** Opens the list and waits for the sync's toast. */
	static ListaPedidos abre() throws Exception {
		Stub.gravaNumCel();
		// Counted before building, because the sync starts during setup and its toast lands only
		// when the looper runs.
		int toasts = ShadowToast.shownToastCount();
		ListaPedidos tela = Robolectric.buildActivity(ListaPedidos.class).setup().get();
		Stub.espera(() -> ShadowToast.shownToastCount() > toasts);
		return tela;
	}

	static String pedidos(ListView lista) {
		String s = "";
		for (int i = 0; i < lista.getAdapter().getCount(); i++) {
			// Joins order numbers in adapter order with spaces, so 501 then 500 reads "501 500".
			// trim drops the last space, and an empty list gives an empty string.
			s += ((Pedido) lista.getAdapter().getItem(i)).getPedido() + " ";
		}
		return s.trim();
	}

	@Test
	public void sincronizaListaEAbreOPedido() throws Exception {
		// Locally: 400 that the server no longer holds, 500 known, 503 finished offline.
		PedidoModel.inserePedido(Stub.app(), Stub.pedido(10, "400", 1, 1));
		Pedido conhecido = Stub.pedido(10, "500", 1, 2);
		conhecido.setMensagem("antiga");
		PedidoModel.inserePedido(Stub.app(), conhecido);
		PedidoModel.inserePedido(Stub.app(), Stub.pedido(10, "503", 100, 5));
		// The server holds 503 only as started (50), so the sync has to raise it to 100 from the
		// finished local copy.
		Stub.inicia(Stub.pedido(10, "500", 1, 2), Stub.pedido(10, "501", 1, 1), Stub.pedido(10, "503", 50, 3));

		ListaPedidos tela = abre();

		assertEquals("Todas as cargas foram sincronizadas com sucesso.", ShadowToast.getTextOfLatestToast());
		// 400 is gone because the server no longer has it, and 503 is gone because it finished.
		// 501, with ordem 1, comes before 500, with ordem 2.
		assertEquals("501 500", pedidos(tela.getListView()));
		List<Pedido> locais = PedidoModel.listaPedido(tela);
		assertEquals(2, locais.size());
		// Index 1 is 500, and its local message was replaced by the server's.
		assertEquals("Mensagem 500", locais.get(1).getMensagem());
		assertEquals(100, Stub.pedidoNoServidor("503").getInt("situacao"));

		// The message dialog's OK opens the ordering screen on the day's first run.
		AlertDialog mensagem = ShadowAlertDialog.getLatestAlertDialog();
		// Here the dialog carries 503's message, the last order in the server's list.
		assertEquals("Mensagem 503", shadowOf(mensagem).getMessage().toString());
		mensagem.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the click before looking for the started activity.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ListaPedidosOrdem.class.getName(),
				shadowOf(tela).getNextStartedActivity().getComponent().getClassName());

		// Position 1 is 500. The click hands the whole Pedido to PedidoIndex as the serializable
		// extra "pedido".
		tela.getListView().performItemClick(null, 1, 0);
		Intent i = shadowOf(tela).getNextStartedActivity();
		assertEquals(PedidoIndex.class.getName(), i.getComponent().getClassName());
		assertEquals("500", ((Pedido) i.getSerializableExtra("pedido")).getPedido());
	}

	@Test
	public void semServidorListaOsPedidosLocais() throws Exception {
		PedidoModel.inserePedido(Stub.app(), Stub.pedido(10, "500", 1, 2));
		PedidoModel.inserePedido(Stub.app(), Stub.pedido(10, "501", 50, 1));
		PedidoModel.inserePedido(Stub.app(), Stub.pedido(10, "502", 100, 3));

		ListaPedidos tela = abre();

		// Without a server the list falls back to the local store. 502 is hidden as finished but
		// stays stored, and 501 leads with ordem 1.
		assertEquals("Não foi possível sincronizar. Tente novamente.", ShadowToast.getTextOfLatestToast());
		assertEquals("501 500", pedidos(tela.getListView()));
		assertEquals(3, PedidoModel.listaPedido(tela).size());
	}

	@Test
	public void menuSincronizaAbreOrdemEMostraMensagem() throws Exception {
		Stub.inicia(Stub.pedido(10, "500", 1, 1));
		ListaPedidos tela = abre();
		// Dismissed so that the later check on menu item 2 reads a new dialog.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		Stub.para();
		// Restarts the server with an added order 600 in carga 11.
		Stub.inicia(Stub.pedido(10, "500", 1, 1), Stub.pedido(11, "600", 1, 2));

		shadowOf(tela).clickMenuItem(0);
		// A count above 1 means the menu sync's toast has arrived after the one from opening.
		Stub.espera(() -> ShadowToast.shownToastCount() > 1);
		assertEquals("500 600", pedidos(tela.getListView()));

		// Menu item 1 opens the ordering screen, and item 2 shows the message dialog, which now
		// holds 600's message.
		shadowOf(tela).clickMenuItem(1);
		assertEquals(ListaPedidosOrdem.class.getName(),
				shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
		shadowOf(tela).clickMenuItem(2);
		assertEquals("Mensagem 600", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
