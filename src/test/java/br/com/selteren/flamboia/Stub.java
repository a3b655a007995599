/*
 * Shared helpers for the Robolectric tests. app and gravaNumCel prepare the application, pedido
 * builds a filled Pedido, and inicia writes a JSON data file and starts stubs/servidor.py on it.
 * pedidoNoServidor reads that file back, espera pumps the main looper until a condition holds, and
 * para stops the process. Only one process and one data file are held at a time, so inicia must
 * come before any request and para after.
 */
package br.com.selteren.flamboia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Starts the server stand-in of stubs/ on a data file of the test's own, and waits for the app. */
public class Stub {

	/**
	 * The only number and password the data file accepts. Tests pass other values, such as
	 * "errada" or an empty number, to get a refusal.
	 */
	static final String NUM_CEL = "11999990000";
	static final String SENHA = "1234";

	private static Process processo;
	private static File arquivo;

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static void gravaNumCel() {
		app().getSharedPreferences("SETTINGS_FLAMBOIA_ABATIDO", Context.MODE_PRIVATE).edit().putString("numCel", NUM_CEL).commit();
	}

	public static Pedido pedido(int numCarga, String numero, int situacao, int ordem) {
		Pedido p = new Pedido();
		p.setNumCarga(numCarga);
		p.setPedido(numero);
		p.setNomeCliente("Cliente " + numero);
		p.setTipoLograd("Rua");
		p.setLogradouro("Augusta");
		p.setNum("10");
		p.setBairro("Centro");
		p.setCidade("Campinas");
		p.setEstado("SP");
		// Every order gets the same destination, which PedidoIndexTest expects in the map link.
		p.setLatDestino("-22.9");
		p.setLongDestino("-47.06");
		p.setSituacao(situacao);
		p.setOrdem(ordem);
		p.setMensagem("Mensagem " + numero);
		return p;
	}

	/** The stand-in holds NUM_CEL with SENHA, and these orders of that phone. */
	static void inicia(Pedido... pedidos) throws Exception {
		JSONArray lista = new JSONArray();
		for (Pedido p : pedidos) {
			// id_pedido_abatido counts 1, 2, 3 in argument order, because length() is read before
			// this put adds the entry.
			lista.put(new JSONObject().put("num_cel", NUM_CEL).put("id_pedido_abatido", lista.length() + 1)
					.put("num_carga", p.getNumCarga()).put("pedido", p.getPedido()).put("cod_cliente", 1)
					.put("nome_cliente", p.getNomeCliente()).put("cod_endereco", 1).put("cod_vendedor", 1)
					.put("lat_destino", p.getLatDestino()).put("long_destino", p.getLongDestino())
					.put("situacao", p.getSituacao()).put("ordem", p.getOrdem()).put("mensagem", p.getMensagem()));
		}
		arquivo = File.createTempFile("dados", ".json");
		Files.write(arquivo.toPath(), new JSONObject().put("celulares", new JSONObject().put(NUM_CEL, SENHA))
				.put("pedidos", lista).toString().getBytes(StandardCharsets.UTF_8));
		// Paths are relative, so this runs from the project root. The server's output is appended
		// to target/servidor.log.
		processo = new ProcessBuilder("python3", "stubs/servidor.py", arquivo.getPath()).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/servidor.log"))).start();
		// Polls port 18080 every 50 ms until a connection opens, for at most 10 seconds, then
		// rethrows the last connect error.
		long limite = System.currentTimeMillis() + 10000;
		while (true) {
			try (Socket s = new Socket("localhost", 18080)) {
				return;
			} catch (Exception e) {
				if (System.currentTimeMillis() > limite) throw e;
				Thread.sleep(50);
			}
		}
	}

	static void para() throws Exception {
		if (processo != null) {
			processo.destroy();
			// Waits for the process to exit before the next test starts another one on the same
			// port.
			processo.waitFor();
			processo = null;
		}
	}

	/** The stand-in's order of that number, as its data file now holds it. */
	static JSONObject pedidoNoServidor(String numero) throws Exception {
		// Rereads the file on every call, so it shows what the server has written since. Returns
		// null when no order has that number.
		JSONArray lista = new JSONObject(new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8))
				.getJSONArray("pedidos");
		for (int i = 0; i < lista.length(); i++) {
			if (lista.getJSONObject(i).getString("pedido").equals(numero)) return lista.getJSONObject(i);
		}
		return null;
	}

	/** Runs the main looper, where the AsyncTasks' results land, until the condition holds. */
	static void espera(BooleanSupplier condicao) throws InterruptedException {
		// Fails after 15 seconds. Each pass sleeps 20 ms so background threads can progress, then
		// idles the main looper to deliver their results.
		long limite = System.currentTimeMillis() + 15000;
		while (!condicao.getAsBoolean()) {
			if (System.currentTimeMillis() > limite) fail("tempo esgotado");
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
