/*
 * Binds a list of Pedido to rows showing the order number, the client name and a one-line address,
 * reusing recycled rows through a ViewHolder kept in each view's tag. The constructor keeps the
 * caller's list reference, so later changes to that list appear after notifyDataSetChanged. Item
 * ids come from getIdAbatido.
 */
package br.com.selteren.flamboia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ListaPedidoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Pedido> pedidos;
	/**
	 * Reassigned on every getView call, so it only refers to the row being bound at that moment.
	 */
	private ViewHolder holder;

	public ListaPedidoAdapter(Context context, List<Pedido> objetos) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.pedidos = objetos;
	}

	@Override
	public int getCount() {
		return pedidos.size();
	}

	@Override
	public Object getItem(int position) {
		return pedidos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return pedidos.get(position).getIdAbatido();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lista_pedido_adapter, null);

			holder = new ViewHolder();

			holder.txtPedido = (TextView) convertView
					.findViewById(R.id.textPedido);

			holder.txtCliente = (TextView) convertView
					.findViewById(R.id.textCliente);

			holder.txtEndereco = (TextView) convertView
					.findViewById(R.id.textEndereco);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Appending an empty string turns the value into text, so setText never treats it as a
		// resource id.
		holder.txtPedido.setText(pedidos.get(position).getPedido() + "");
		holder.txtCliente.setText(pedidos.get(position).getNomeCliente());
		// For example, tipo "Rua", logradouro "A", num 10, bairro "B", cidade "C" and estado "SP"
		// give " Rua A, 10 - B - C/SP".
		holder.txtEndereco.setText(" " + pedidos.get(position).getTipoLograd()
				+ " " + pedidos.get(position).getLogradouro() + ", "
				+ pedidos.get(position).getNum() + " - "
				+ pedidos.get(position).getBairro() + " - "
				+ pedidos.get(position).getCidade() + "/"
				+ pedidos.get(position).getEstado());

		return convertView;
	}

	static class ViewHolder {
		private TextView txtPedido;
		private TextView txtCliente;
		private TextView txtEndereco;
	}
}
