#!/usr/bin/env python3
# Stand-in for the company's PHP server, which can't be had here. It serves the six endpoints the
# app calls (form POSTs to /<path>/<name>.php, JSON answers) over https on one port,
# computing every answer from a JSON data file that it reads at its start and writes back after
# each change:
#   {"celulares": {"<numCel>": "<senha>", ...},
#    "pedidos": [{"num_cel": "<numCel>", "id_pedido_abatido": 1, "num_carga": 10, "pedido": "500",
#                 ... every field that syncPedAbatido.php answers ..., "situacao": 1}, ...]}
# Situacao: 1 new, 50 unloading started, 100 finished.
# Use: python3 stubs/servidor.py DATA_FILE [PORT]  (the port of urlDominio, 18080 by default)
import json
import os
import socket
import ssl
import sys
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

AQUI = os.path.dirname(os.path.abspath(__file__))
CAMPOS = ["id_pedido_abatido", "num_carga", "pedido", "cod_cliente", "nome_cliente", "cod_endereco",
          "tipo_lograd", "logradouro", "num", "complemento", "cep", "bairro", "cidade", "estado",
          "tel_cliente", "cod_vendedor", "nome_vendedor", "dt_chegada", "dt_saida", "lat_destino",
          "long_destino", "situacao", "ordem", "dt_cadastro", "mensagem"]

trava = threading.Lock()


class Dados:
    def __init__(self, arquivo):
        self.arquivo = arquivo
        with open(arquivo, encoding="utf-8") as f:
            d = json.load(f)
        self.celulares = d.get("celulares", {})
        self.pedidos = d.get("pedidos", [])

    def grava(self):
        with open(self.arquivo, "w", encoding="utf-8") as f:
            json.dump({"celulares": self.celulares, "pedidos": self.pedidos}, f, ensure_ascii=False, indent=1)

    def pedido(self, num_cel, num_carga, pedido):
        for p in self.pedidos:
            if p["num_cel"] == num_cel and str(p["num_carga"]) == str(num_carga) and str(p["pedido"]) == str(pedido):
                return p
        return None


def agora():
    return time.strftime("%d%m%Y%H%M")


def ativa_cel(d, f):
    senha = d.celulares.get(f.get("numCel", ""))
    return {"confirma": "1" if senha is not None and senha == f.get("senha") else "0"}


def sync_ped_abatido(d, f):
    abertos = [p for p in d.pedidos if p["num_cel"] == f.get("numCel") and p["situacao"] < 100]
    return {"pedidos_abatido": [{c: p.get(c, "") for c in CAMPOS} for p in abertos]}


def pedido_multi_abatido(d, f):
    num_cel = f.get("numCel")
    excluidos = []
    for enviado in json.loads(f.get("pedidos", "{}")).get("pedidos", []):
        p = d.pedido(num_cel, enviado.get("numCarga"), enviado.get("pedido"))
        # The phone's offline start (50) and end (100) move the order on, never back.
        if p is not None and enviado.get("situacao", 0) > p["situacao"]:
            p["situacao"] = enviado["situacao"]
            p["dt_chegada"] = enviado.get("dtChegada") or p.get("dt_chegada", "")
            p["dt_saida"] = enviado.get("dtSaida") or p.get("dt_saida", "")
        if p is None or p["situacao"] >= 100:
            excluidos.append({"num_carga": enviado.get("numCarga"), "pedido": enviado.get("pedido")})
    d.grava()
    return {"confirma": "1", "excluidos": excluidos}


def marca(d, f, situacao, campo_data):
    p = d.pedido(f.get("numCel"), f.get("numCarga"), f.get("pedido"))
    if p is None or p["situacao"] >= situacao:
        return {"confirma": "0"}
    p["situacao"] = situacao
    p[campo_data] = agora()
    d.grava()
    return {"confirma": "1"}


def chegada(d, f):
    return marca(d, f, 50, "dt_chegada")


def saida(d, f):
    return marca(d, f, 100, "dt_saida")


def sync_ordem_abatido(d, f):
    num_cel = f.get("numCel")
    for enviado in json.loads(f.get("pedidos", "{}")).get("pedidos", []):
        p = d.pedido(num_cel, enviado.get("numCarga"), enviado.get("pedido"))
        if p is not None:
            p["ordem"] = enviado.get("ordem")
    d.grava()
    return {"confirma": "1"}


ROTAS = {"ativaCel.php": ativa_cel, "syncPedAbatido.php": sync_ped_abatido,
         "pedidoMultiAbatido.php": pedido_multi_abatido, "chegada.php": chegada, "saida.php": saida,
         "syncOrdemAbatido.php": sync_ordem_abatido}


class Tratador(BaseHTTPRequestHandler):
    def do_POST(self):
        rota = ROTAS.get(self.path.rsplit("/", 1)[-1])
        if rota is None:
            self.send_error(404)
            return
        corpo = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        campos = {k: v[0] for k, v in parse_qs(corpo, keep_blank_values=True).items()}
        with trava:
            resposta = json.dumps(rota(self.server.dados, campos)).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(resposta)))
        self.end_headers()
        self.wfile.write(resposta)


class Servidor(ThreadingHTTPServer):
    daemon_threads = True

    def __init__(self, porta, dados):
        super().__init__(("localhost", porta), Tratador)
        self.dados = dados
        self.tls = ssl.create_default_context(ssl.Purpose.CLIENT_AUTH)
        self.tls.load_cert_chain(os.path.join(AQUI, "localhost.crt"), os.path.join(AQUI, "localhost.key"))

    def finish_request(self, request, client_address):
        # The app comes over https only: a connection that opens with no TLS handshake record
        # (0x16), such as a check that the port is open, gets no answer.
        if request.recv(1, socket.MSG_PEEK) == b"\x16":
            super().finish_request(self.tls.wrap_socket(request, server_side=True), client_address)


if __name__ == "__main__":
    servidor = Servidor(int(sys.argv[2]) if len(sys.argv) > 2 else 18080, Dados(sys.argv[1]))
    print("servidor substituto em localhost:%d" % servidor.server_address[1], flush=True)
    servidor.serve_forever()
