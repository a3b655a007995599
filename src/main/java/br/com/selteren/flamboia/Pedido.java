/*
 * Plain data holder for one delivery order. PedidoModel stores it locally, it is exchanged with
 * the server, and it is passed whole between screens through Java serialization. Fields are only
 * set through setters and nothing is validated, so ints stay 0 and strings stay null until
 * something sets them.
 */
package br.com.selteren.flamboia;

import java.io.Serializable;

/**
 * One order to unload. Serializable because ListaPedidos hands it to PedidoIndex as an Intent extra.
 */
public class Pedido implements Serializable {

	/**
	 * Explicit so the serialized form does not rely on a UID computed from the class shape, which
	 * changes whenever members are added or removed.
	 */
	private static final long serialVersionUID = 1L;

	private int idAbatido;
	/**
	 * An order is looked up and deleted by numCarga together with pedido. PedidoModelTest expects
	 * the same pedido number under two cargas to be two distinct rows.
	 */
	private int numCarga;
	/**
	 * The order number is kept as text, such as "500", and tests compare it with equals.
	 */
	private String pedido;
	private int codCliente;
	private String nomeCliente;
	private int codEndereco;
	private String tipoLograd;
	private String logradouro;
	private String num;
	private String complemento;
	private String cep;
	private String bairro;
	private String cidade;
	private String estado;
	private String telCliente;
	private int codVendedor;
	private String nomeVendedor;
	/**
	 * Filled when unloading starts. PedidoIndexTest expects it to be non-null once situacao has
	 * moved to 50.
	 */
	private String dtChegada;
	/**
	 * Filled when unloading ends at situacao 100. PedidoIndexTest expects the server's dt_saida to
	 * receive this exact string, even when the finish waited for a later sync.
	 */
	private String dtSaida;
	/**
	 * Destination coordinates are kept as text. PedidoIndexTest expects "-22.9" and "-47.06" to
	 * become the map query q=-22.9,-47.06.
	 */
	private String latDestino;
	private String longDestino;
	/**
	 * Progress code as the tests use it: 1 is not started, 50 is unloading started and 100 is
	 * finished. PedidoModel.listaPedidosAbertos keeps only values below 100, so 99 still counts as
	 * open.
	 */
	private int situacao;
	/**
	 * Position in the route. Lists sort ascending on it, so ordem 0, 2, 3 list as 503, 502, 500 in
	 * PedidoModelTest. Saving a new order on ListaPedidosOrdem gives the server 1-based positions.
	 */
	private int ordem;
	private String dtCadastro;
	/**
	 * Text shown in the list screen's message dialog. A sync replaces the local copy with the
	 * server's, so "antiga" becomes "Mensagem 500" in ListaPedidosTest.
	 */
	private String mensagem;
	private String latInicio;
	private String longInicio;
	private String latFim;
	private String longFim;

	public int getIdAbatido() {
		return idAbatido;
	}

	public void setIdAbatido(int idAbatido) {
		this.idAbatido = idAbatido;
	}

	public int getNumCarga() {
		return numCarga;
	}

	public void setNumCarga(int numCarga) {
		this.numCarga = numCarga;
	}

	public String getPedido() {
		return pedido;
	}

	public void setPedido(String pedido) {
		this.pedido = pedido;
	}

	public int getCodCliente() {
		return codCliente;
	}

	public void setCodCliente(int codCliente) {
		this.codCliente = codCliente;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public int getCodEndereco() {
		return codEndereco;
	}

	public void setCodEndereco(int codEndereco) {
		this.codEndereco = codEndereco;
	}

	public String getTipoLograd() {
		return tipoLograd;
	}

	public void setTipoLograd(String tipoLograd) {
		this.tipoLograd = tipoLograd;
	}

	public String getLogradouro() {
		return logradouro;
	}

	public void setLogradouro(String logradouro) {
		this.logradouro = logradouro;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getTelCliente() {
		return telCliente;
	}

	public void setTelCliente(String telCliente) {
		this.telCliente = telCliente;
	}

	public int getCodVendedor() {
		return codVendedor;
	}

	public void setCodVendedor(int codVendedor) {
		this.codVendedor = codVendedor;
	}

	public String getNomeVendedor() {
		return nomeVendedor;
	}

	public void setNomeVendedor(String nomeVendedor) {
		this.nomeVendedor = nomeVendedor;
	}

	public String getDtChegada() {
		return dtChegada;
	}

	public void setDtChegada(String dtChegada) {
		this.dtChegada = dtChegada;
	}

	public String getDtSaida() {
		return dtSaida;
	}

	public void setDtSaida(String dtSaida) {
		this.dtSaida = dtSaida;
	}

	public String getLatDestino() {
		return latDestino;
	}

	public void setLatDestino(String latDestino) {
		this.latDestino = latDestino;
	}

	public String getLongDestino() {
		return longDestino;
	}

	public void setLongDestino(String longDestino) {
		this.longDestino = longDestino;
	}

	public int getSituacao() {
		return situacao;
	}

	public void setSituacao(int situacao) {
		this.situacao = situacao;
	}

	public int getOrdem() {
		return ordem;
	}

	public void setOrdem(int ordem) {
		this.ordem = ordem;
	}

	public String getDtCadastro() {
		return dtCadastro;
	}

	public void setDtCadastro(String dtCadastro) {
		this.dtCadastro = dtCadastro;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public String getLatInicio() {
		return latInicio;
	}

	public void setLatInicio(String latInicio) {
		this.latInicio = latInicio;
	}

	public String getLongInicio() {
		return longInicio;
	}

	public void setLongInicio(String longInicio) {
		this.longInicio = longInicio;
	}

	public String getLatFim() {
		return latFim;
	}

	public void setLatFim(String latFim) {
		this.latFim = latFim;
	}

	public String getLongFim() {
		return longFim;
	}

	public void setLongFim(String longFim) {
		this.longFim = longFim;
	}
}
