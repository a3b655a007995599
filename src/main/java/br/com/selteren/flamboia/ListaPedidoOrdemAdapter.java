/*
 * Lists orders with buttons that move one order a step in the sequence. A click swaps the order's
 * ordem value with the adjacent row's and saves both through PedidoModel.atualizarPedidoOrdem.
 * notifyDataSetChanged then reloads the open orders from PedidoModel.listaPedidosAbertos, so the
 * rows are rebuilt from the stored values. Rows are recycled through a ViewHolder in the view's
 * tag, and pedidoItem and pedidoOrdem are scratch fields used only inside a click.
 */
package br.com.selteren.flamboia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import br.com.selteren.flamboia.model.PedidoModel;

import java.util.List;

public class ListaPedidoOrdemAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Pedido> pedidos;
	private ViewHolder holder;
	private Pedido pedidoItem;
	private Pedido pedidoOrdem;

	private Context context;

	/**
	 * Replaces the backing list with a fresh query, so after a swap the rows come from the stored
	 * ordem values instead of the old list.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Recarrega a lista com a nova ordem
		pedidos = PedidoModel.listaPedidosAbertos(context);
	}

	public ListaPedidoOrdemAdapter(Context context, List<Pedido> objetos) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.pedidos = objetos;
		this.context = context;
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
			convertView = inflater.inflate(R.layout.lista_pedido_ordem_adapter,
					null);

			holder = new ViewHolder();

			holder.txtPedido = (TextView) convertView
					.findViewById(R.id.textPedido);

			holder.txtCliente = (TextView) convertView
					.findViewById(R.id.textCliente);

			holder.txtEndereco = (TextView) convertView
					.findViewById(R.id.textEndereco);

			holder.btnMenos = (Button) convertView.findViewById(R.id.btnMenos);

			holder.btnMais = (Button) convertView.findViewById(R.id.btnMais);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtPedido.setText(pedidos.get(position).getPedido() + " - "
				+ pedidos.get(position).getOrdem());
		holder.txtCliente.setText(pedidos.get(position).getNomeCliente());
		holder.txtEndereco.setText(" " + pedidos.get(position).getTipoLograd()
				+ " " + pedidos.get(position).getLogradouro() + ", "
				+ pedidos.get(position).getNum() + " - "
				+ pedidos.get(position).getBairro() + " - "
				+ pedidos.get(position).getCidade() + "/"
				+ pedidos.get(position).getEstado());

		// A recycled row may have been the first or last row before, so both buttons are
		// re-enabled before the edge checks below.
		holder.btnMenos.setEnabled(true);
		holder.btnMais.setEnabled(true);

		// With three rows, positions 0 and 1 can swap with the next row. Position 2 has no next
		// row, so its btnMenos is disabled.
		if (position + 1 != pedidos.size()) {

			// Troca a ordem com o pedido seguinte
			holder.btnMenos.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pedidoItem = pedidos.get(position);
					int ordem = pedidos.get(position).getOrdem();
					// Example: ordem 2 becomes 3 here while the next row takes 2. This is an exact
					// swap only when adjacent rows hold consecutive ordem values.
					int ordemMais = ordem + 1;

					// The neighbour is re-read through PedidoModel.getPedido before its ordem is
					// overwritten and saved.
					pedidoOrdem = PedidoModel.getPedido(context,
							pedidos.get(position + 1));
					pedidoOrdem.setOrdem(ordem);
					PedidoModel.atualizarPedidoOrdem(context, pedidoOrdem);

					pedidoItem.setOrdem(ordemMais);
					PedidoModel.atualizarPedidoOrdem(context, pedidoItem);

					notifyDataSetChanged();
				}

			});

		} else {
			holder.btnMenos.setEnabled(false);
		}

		// Position 0 has no previous row, so only later rows get a btnMais listener.
		if (position > 0) {

			// Troca a ordem com o pedido anterior
			holder.btnMais.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pedidoItem = pedidos.get(position);
					int ordem = pedidos.get(position).getOrdem();
					// Example: ordem 3 becomes 2 here while the previous row takes 3.
					int ordemMenos = ordem - 1;

					pedidoOrdem = PedidoModel.getPedido(context,
							pedidos.get(position - 1));
					pedidoOrdem.setOrdem(ordem);
					PedidoModel.atualizarPedidoOrdem(context, pedidoOrdem);

					pedidos.get(position).setOrdem(ordemMenos);
					PedidoModel.atualizarPedidoOrdem(context, pedidos
							.get(position));

					notifyDataSetChanged();
				}
			});

		} else {
			holder.btnMais.setEnabled(false);
		}

		return convertView;
	}

	static class ViewHolder {
		private TextView txtPedido;
		private TextView txtCliente;
		private TextView txtEndereco;
		private Button btnMenos;
		private Button btnMais;
	}
}
