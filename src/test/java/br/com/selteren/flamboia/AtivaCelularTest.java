/*
 * Robolectric tests of phone activation in AtivaCelular, against the server process that Stub
 * starts before each test and stops after. envia types the number and password, clicks send and
 * waits for the toast that ends the background request. Each test then checks the toast text, the
 * stored numCel, the started LocalizacaoService and the next screen.
 */
package br.com.selteren.flamboia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import br.com.selteren.flamboia.service.LocalizacaoService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AtivaCelularTest {

	@Before
	public void inicia() throws Exception {
		Stub.inicia();
	}

	@After
	public void para() throws Exception {
		Stub.para();
	}

	private static void envia(Activity tela, String numCel, String senha) throws Exception {
		// Counting toasts before the click lets the wait tell the new toast from earlier ones.
		// Comparing texts would not work when two attempts show the same message.
		int toasts = ShadowToast.shownToastCount();
		((EditText) tela.findViewById(R.id.editNumCel)).setText(numCel);
		((EditText) tela.findViewById(R.id.editSenha)).setText(senha);
		tela.findViewById(R.id.btnEnviar).performClick();
		Stub.espera(() -> ShadowToast.shownToastCount() > toasts);
	}

	private static String numCelGravado() {
		// Uses the same preferences file and key that Stub.gravaNumCel writes. Null means
		// activation never saved a number.
		return Stub.app().getSharedPreferences("SETTINGS_FLAMBOIA_ABATIDO", Context.MODE_PRIVATE).getString("numCel", null);
	}

	@Test
	public void ativaDesdeOInicioGravaNumeroIniciaServicoEAbreLista() throws Exception {
		Activity inicio = Robolectric.buildActivity(FlabioiaPedidoAbatidoActivity.class).setup().get();
		inicio.findViewById(R.id.btnCadastrar).performClick();
		// Builds the activation screen from the Intent the start screen actually fired, so the
		// handover between the two screens is covered too.
		Activity tela = Robolectric.buildActivity(AtivaCelular.class, shadowOf(inicio).getNextStartedActivity())
				.setup().get();

		envia(tela, Stub.NUM_CEL, Stub.SENHA);

		assertEquals("Celular Ativado com sucesso!", ShadowToast.getTextOfLatestToast());
		assertEquals(Stub.NUM_CEL, numCelGravado());
		Intent servico = shadowOf(tela).getNextStartedService();
		// The service is started by action, not by class. The next assert resolves that action
		// through the package manager to prove the manifest maps it to LocalizacaoService.
		assertEquals("br.com.selteren.flamboia.service.LocalizacaoService", servico.getAction());
		assertEquals(LocalizacaoService.class.getName(),
				tela.getPackageManager().resolveService(servico, 0).serviceInfo.name);
		assertEquals(ListaPedidos.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
		assertTrue(tela.isFinishing());
	}

	@Test
	public void erroNaoGravaNumero() throws Exception {
		Activity tela = Robolectric.buildActivity(AtivaCelular.class).setup().get();

		envia(tela, Stub.NUM_CEL, "errada");
		assertEquals("Erro ao ativar. Tente Novamente", ShadowToast.getTextOfLatestToast());
		envia(tela, "", Stub.SENHA);
		assertEquals("Erro ao ativar. Tente Novamente", ShadowToast.getTextOfLatestToast());
		// Stops the server mid-test, so the third attempt, with valid number and password, fails
		// on the connection itself.
		Stub.para();
		envia(tela, Stub.NUM_CEL, Stub.SENHA);
		assertEquals("Erro ao ativar. Tente Novamente", ShadowToast.getTextOfLatestToast());

		// After three failures no number was stored and no service was started.
		assertNull(numCelGravado());
		assertNull(shadowOf(tela).getNextStartedService());
		tela.findViewById(R.id.btnCancelar).performClick();
		assertTrue(tela.isFinishing());
	}
}
