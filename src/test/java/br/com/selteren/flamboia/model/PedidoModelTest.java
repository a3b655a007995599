/*
 * Tests PedidoModel's queries on Robolectric's local storage, with no server. It checks which
 * orders count as open and in what order, and how lookups and deletes key on carga and order
 * number.
 */
package br.com.selteren.flamboia.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import br.com.selteren.flamboia.Pedido;
import br.com.selteren.flamboia.Stub;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PedidoModelTest {

	private final Context ctx = Stub.app();

	private void insere(int numCarga, String numero, int situacao, int ordem) {
		PedidoModel.inserePedido(ctx, Stub.pedido(numCarga, numero, situacao, ordem));
	}

	private static String numeros(List<Pedido> lista) {
		String s = "";
		for (Pedido p : lista) s += p.getNumCarga() + "/" + p.getPedido() + " ";
		return s.trim();
	}

	@Test
	public void abertosSaoSituacaoAbaixoDe100PorOrdem() {
		insere(10, "500", 50, 3);
		insere(10, "501", 100, 1);
		insere(10, "502", 1, 2);
		insere(10, "503", 99, 0);

		// Open means situacao below 100, so 99 stays and 501 drops. Both lists sort by ordem
		// ascending: 0, 2, 3, and in the full list 501, with ordem 1, slots in second.
		assertEquals("10/503 10/502 10/500", numeros(PedidoModel.listaPedidosAbertos(ctx)));
		assertEquals("10/503 10/501 10/502 10/500", numeros(PedidoModel.listaPedido(ctx)));
	}

	@Test
	public void buscaEExclusaoPelaCargaEPedido() {
		insere(10, "500", 1, 1);
		insere(11, "500", 50, 2);
		insere(11, "501", 100, 3);
		insere(11, "502", 1, 4);

		// Lookup matches only numCarga and pedido; the probe's situacao and ordem are ignored. An
		// unknown carga gives null.
		assertEquals(50, PedidoModel.getPedido(ctx, Stub.pedido(11, "500", 0, 0)).getSituacao());
		assertEquals(1, PedidoModel.getPedido(ctx, Stub.pedido(10, "500", 0, 0)).getSituacao());
		assertNull(PedidoModel.getPedido(ctx, Stub.pedido(12, "500", 0, 0)));

		// Deletes only carga 11 order 500, leaving 10/500 in place.
		PedidoModel.deletarPedidoExcluido(ctx, 11, "500");
		assertEquals("10/500 11/501 11/502", numeros(PedidoModel.listaPedido(ctx)));
		// Removes the rows with situacao 100, here 11/501.
		PedidoModel.deletarPedidosFinalizados(ctx);
		assertEquals("10/500 11/502", numeros(PedidoModel.listaPedido(ctx)));
		// Deletes by a Pedido read back from the store, here 11/502.
		PedidoModel.deletarPedido(ctx, PedidoModel.listaPedido(ctx).get(1));
		assertEquals("10/500", numeros(PedidoModel.listaPedido(ctx)));
	}
}
