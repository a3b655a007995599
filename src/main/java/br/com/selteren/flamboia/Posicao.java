/*
 * Carries one reading from LocalizacaoService to PosicaoModel. Coordinates hold the String.valueOf
 * text of a double, so -22.9 is stored as "-22.9".
 */
package br.com.selteren.flamboia;

/**
 * One position of the phone, recorded by LocalizacaoService. dtCadastro is "ddMMyyyyHHmm".
 */
public class Posicao {

	private String latitude;
	private String longitude;
	private String dtCadastro;

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getDtCadastro() {
		return dtCadastro;
	}

	public void setDtCadastro(String dtCadastro) {
		this.dtCadastro = dtCadastro;
	}
}
